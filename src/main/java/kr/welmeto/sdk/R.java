package kr.welmeto.sdk;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099718;
        public static final int brand_color = 2131099719;
        public static final int gray = 2131099832;
        public static final int light_gray = 2131099860;
        public static final int white = 2131099996;

        private color() {}
    }

    public static final class drawable {
        public static final int background_failure_header_12dp = 2131230878;
        public static final int background_oval = 2131230879;
        public static final int background_radius_20dp = 2131230880;
        public static final int background_sub_category_seleceted = 2131230881;
        public static final int background_sub_category_un_seleceted = 2131230882;
        public static final int background_white_radius_12_dp = 2131230883;
        public static final int background_white_radius_4_dp = 2131230884;
        public static final int background_white_radius_8dp_right = 2131230885;
        public static final int background_white_radius_bottom_8dp = 2131230886;
        public static final int background_white_radius_left_8_dp = 2131230887;
        public static final int background_white_radius_top_8_dp = 2131230888;
        public static final int background_white_stoke_radius_4_dp = 2131230889;
        public static final int badge_accumulation = 2131230890;
        public static final int badge_participation = 2131230891;
        public static final int baseline_arrow_back_24 = 2131230893;
        public static final int baseline_cached_24 = 2131230894;
        public static final int baseline_menu_24 = 2131230895;
        public static final int dataset = 2131230962;
        public static final int default_sort = 2131230963;
        public static final int dialogs = 2131230970;
        public static final int ic_arrow_top = 2131231083;
        public static final int ic_close = 2131231091;
        public static final int ic_launcher_background = 2131231093;
        public static final int ic_launcher_foreground = 2131231094;
        public static final int ic_share = 2131231107;
        public static final int ic_support_agent = 2131231108;
        public static final int info = 2131231119;
        public static final int list_alt = 2131231122;
        public static final int welmeto_card_default = 2131231192;
        public static final int welmeto_icon_default = 2131231193;
        public static final int sort_default = 2131231195;
        public static final int sort_down = 2131231196;
        public static final int sort_up = 2131231197;

        private drawable() {}
    }

    public static final class id {
        public static final int ab_container_banner = 2131361810;
        public static final int cb_inquiry_agree = 2131361969;
        public static final int cl_accumulation_container = 2131361985;
        public static final int cl_background_container = 2131361986;
        public static final int cl_base_loading = 2131361987;
        public static final int cl_bottom_container = 2131361988;
        public static final int cl_bottom_container2 = 2131361989;
        public static final int cl_default_banner_container = 2131361990;
        public static final int cl_description_container = 2131361991;
        public static final int cl_detail_campaign_container = 2131361992;
        public static final int cl_detail_header = 2131361993;
        public static final int cl_detail_main_container = 2131361994;
        public static final int cl_detail_title = 2131361995;
        public static final int cl_detail_title_container = 2131361996;
        public static final int cl_fab = 2131361997;
        public static final int cl_header = 2131361998;
        public static final int cl_icon_bottom_container = 2131361999;
        public static final int cl_inquiry_container = 2131362000;
        public static final int cl_loading = 2131362001;
        public static final int cl_participation_container = 2131362002;
        public static final int cl_privacy_agree_bg = 2131362003;
        public static final int cl_select_campaign_container = 2131362004;
        public static final int cl_service_container = 2131362005;
        public static final int cl_service_header = 2131362006;
        public static final int cl_top_bar = 2131362007;
        public static final int cl_top_campaigns_container = 2131362008;
        public static final int coll = 2131362017;
        public static final int constraintLayout = 2131362036;
        public static final int coordinatorLayout = 2131362047;
        public static final int et_inquiry_contents = 2131362103;
        public static final int et_inquiry_email = 2131362104;
        public static final int et_inquiry_name = 2131362105;
        public static final int et_inquiry_phone = 2131362106;
        public static final int iv_campaign_close = 2131362272;
        public static final int iv_campaign_detail_icon_thumb = 2131362273;
        public static final int iv_campaign_detail_thumb = 2131362274;
        public static final int iv_card_news_thumbnail = 2131362275;
        public static final int iv_card_thumbnail = 2131362276;
        public static final int iv_close = 2131362277;
        public static final int iv_default_banner = 2131362278;
        public static final int iv_detail_close = 2131362279;
        public static final int iv_icon_news_thumbnail = 2131362280;
        public static final int iv_icon_thumbnail = 2131362281;
        public static final int iv_list_news_thumbnail = 2131362282;
        public static final int iv_list_thumbnail = 2131362283;
        public static final int iv_service = 2131362284;
        public static final int iv_service_back = 2131362285;
        public static final int iv_simple_detail_close = 2131362286;
        public static final int iv_sort = 2131362287;
        public static final int iv_top_campaign_thumbnail = 2131362288;
        public static final int iv_ui_type = 2131362289;
        public static final int layout_campaign_detail_card = 2131362297;
        public static final int layout_campaign_detail_list = 2131362298;
        public static final int layout_offerwall_loading = 2131362299;
        public static final int pg_campaign_loading = 2131362441;
        public static final int pg_loading = 2131362442;
        public static final int pg_point_receive_state = 2131362443;
        public static final int rv_all = 2131362477;
        public static final int rv_campaign = 2131362478;
        public static final int rv_service_accumulation = 2131362479;
        public static final int rv_service_participation = 2131362480;
        public static final int rv_sub_category = 2131362481;
        public static final int status_bar = 2131362548;
        public static final int sv_detail_campaign = 2131362557;
        public static final int tl_service_tab = 2131362605;
        public static final int tl_tabs = 2131362606;
        public static final int tv_accumilation_title = 2131362619;
        public static final int tv_all_state = 2131362620;
        public static final int tv_badge = 2131362621;
        public static final int tv_campagin_page = 2131362622;
        public static final int tv_campaign_detail_des = 2131362623;
        public static final int tv_campaign_detail_des_detail = 2131362624;
        public static final int tv_campaign_detail_icon_ad_type = 2131362625;
        public static final int tv_campaign_detail_icon_point = 2131362626;
        public static final int tv_campaign_detail_icon_title = 2131362627;
        public static final int tv_campaign_title = 2131362628;
        public static final int tv_card_point = 2131362629;
        public static final int tv_card_point_icon = 2131362630;
        public static final int tv_card_title = 2131362631;
        public static final int tv_card_title2 = 2131362632;
        public static final int tv_card_type = 2131362633;
        public static final int tv_card_type2 = 2131362634;
        public static final int tv_category_title = 2131362635;
        public static final int tv_cta = 2131362636;
        public static final int tv_detail_title = 2131362637;
        public static final int tv_dialog_reason = 2131362638;
        public static final int tv_failure_positive = 2131362639;
        public static final int tv_icon_point = 2131362640;
        public static final int tv_icon_title = 2131362641;
        public static final int tv_icon_type = 2131362642;
        public static final int tv_inquiry_campaign = 2131362643;
        public static final int tv_inquiry_campaign_title = 2131362644;
        public static final int tv_inquiry_content = 2131362645;
        public static final int tv_inquiry_email = 2131362646;
        public static final int tv_inquiry_name = 2131362647;
        public static final int tv_inquiry_phone = 2131362648;
        public static final int tv_inquiry_privacy_1 = 2131362649;
        public static final int tv_inquiry_privacy_2 = 2131362650;
        public static final int tv_inquiry_privacy_3 = 2131362651;
        public static final int tv_inquiry_send = 2131362652;
        public static final int tv_list_point = 2131362653;
        public static final int tv_list_title = 2131362654;
        public static final int tv_list_type = 2131362655;
        public static final int tv_negative = 2131362656;
        public static final int tv_news_writing = 2131362657;
        public static final int tv_offerwall_title = 2131362658;
        public static final int tv_participation_title = 2131362659;
        public static final int tv_positive = 2131362660;
        public static final int tv_progress_percent = 2131362661;
        public static final int tv_select_campaign = 2131362662;
        public static final int tv_service_date = 2131362663;
        public static final int tv_service_empty_accumulation = 2131362664;
        public static final int tv_service_empty_participation = 2131362665;
        public static final int tv_service_name = 2131362666;
        public static final int tv_service_point = 2131362667;
        public static final int tv_service_title = 2131362668;
        public static final int tv_top_pnt_unit = 2131362669;
        public static final int view = 2131362680;
        public static final int view2 = 2131362681;
        public static final int view4 = 2131362682;
        public static final int vp_campaign_container = 2131362691;
        public static final int vp_service = 2131362692;
        public static final int vp_top_campaigns = 2131362693;
        public static final int wv_detail = 2131362708;

        private id() {}
    }

    public static final class layout {
        public static final int activity_campaign = 2131558428;
        public static final int activity_news_detail = 2131558429;
        public static final int activity_offer_wall = 2131558431;
        public static final int activity_service = 2131558432;
        public static final int activity_simple_detail = 2131558433;
        public static final int campaign_detail_card = 2131558443;
        public static final int campaign_detail_icon = 2131558444;
        public static final int failure_alert = 2131558489;
        public static final int fragment_accumulation = 2131558490;
        public static final int fragment_campaign = 2131558491;
        public static final int fragment_inquiry = 2131558492;
        public static final int fragment_participation = 2131558493;
        public static final int item_top_campaign = 2131558514;
        public static final int loading_progress = 2131558515;
        public static final int privacy_agreement_alert = 2131558620;
        public static final int rv_item_card_type = 2131558621;
        public static final int rv_item_etc = 2131558622;
        public static final int rv_item_icon_type = 2131558623;
        public static final int rv_item_list_type = 2131558624;
        public static final int rv_item_service = 2131558625;
        public static final int rv_item_sub_category = 2131558626;
        public static final int view_status_bar_custom = 2131558646;

        private layout() {}
    }

    public static final class string {
        public static final int accumulation_history = 2131886128;
        public static final int action_confirm = 2131886129;
        public static final int already_participated = 2131886130;
        public static final int already_rewarded = 2131886131;
        public static final int app_name = 2131886139;
        public static final int available_point = 2131886152;
        public static final int available_point_all = 2131886153;
        public static final int campaign = 2131886163;
        public static final int campaign_hint = 2131886164;
        public static final int campaign_list_empty = 2131886165;
        public static final int check_internet = 2131886169;
        public static final int check_network_state = 2131886170;
        public static final int customer_support = 2131886244;
        public static final int default_sort_title = 2131886248;
        public static final int disagreement_privacy = 2131886250;
        public static final int email = 2131886252;
        public static final int email_hint = 2131886253;
        public static final int etc = 2131886255;
        public static final int inquiry = 2131886342;
        public static final int inquiry_hint = 2131886343;
        public static final int inquiry_input_error_campaign = 2131886344;
        public static final int inquiry_input_error_email = 2131886345;
        public static final int inquiry_input_error_inquiry = 2131886346;
        public static final int inquiry_input_error_name = 2131886347;
        public static final int inquiry_input_error_phone = 2131886348;
        public static final int inquiry_privacy_not_agree = 2131886349;
        public static final int insufficient_balance = 2131886350;
        public static final int internet_connect_error = 2131886351;
        public static final int invalid_category_code = 2131886352;
        public static final int invalid_parameter = 2131886353;
        public static final int invalid_url = 2131886354;
        public static final int name = 2131886407;
        public static final int name_hint = 2131886408;
        public static final int negative = 2131886424;
        public static final int news_invalid_url = 2131886425;
        public static final int news_list_load_error = 2131886426;
        public static final int news_reward = 2131886427;
        public static final int news_reward_success = 2131886428;
        public static final int news_reward_title = 2131886429;
        public static final int no_config = 2131886430;
        public static final int no_gaid = 2131886431;
        public static final int no_user_id = 2131886432;
        public static final int participation_history = 2131886448;
        public static final int phone_hint = 2131886454;
        public static final int phone_number = 2131886455;
        public static final int popup_library = 2131886456;
        public static final int popup_media_id = 2131886457;
        public static final int popup_meta_activity = 2131886458;
        public static final int popup_rooting = 2131886459;
        public static final int popup_sdk_init_error = 2131886460;
        public static final int popup_virtual_device = 2131886461;
        public static final int positive = 2131886462;
        public static final int privacy_agree_title = 2131886464;
        public static final int privacy_agreement_1 = 2131886465;
        public static final int privacy_agreement_2 = 2131886466;
        public static final int privacy_agreement_3 = 2131886467;
        public static final int privacy_agreement_4 = 2131886468;
        public static final int privacy_agreement_5 = 2131886469;
        public static final int privacy_description = 2131886470;
        public static final int privacy_url = 2131886471;
        public static final int regex_email_error = 2131886475;
        public static final int regex_phone_error = 2131886476;
        public static final int reward_delivery_time_limit = 2131886478;
        public static final int reward_failed = 2131886479;
        public static final int reward_high_sort_title = 2131886480;
        public static final int reward_low_sort_title = 2131886481;
        public static final int reward_time_exceeded = 2131886482;
        public static final int select_campaign_to_inquire = 2131886491;
        public static final int server_communication_error = 2131886493;
        public static final int server_connect_error = 2131886494;
        public static final int server_process_error = 2131886495;
        public static final int sub_category_all = 2131886497;
        public static final int success_campaign = 2131886498;
        public static final int success_inquiry = 2131886499;
        public static final int timeout_error = 2131886503;
        public static final int webview_failure_message = 2131886640;

        private string() {}
    }

    public static final class style {
        public static final int CustomTabText = 2131951848;
        public static final int WelmeToAppTheme = 2131951912;
        public static final int WelmeToPopupTheme = 2131951913;
        public static final int TransparentTheme = 2131952218;

        private style() {}
    }
}
