package app.log

/** Usage-log events of the lounge screens: the scene a log belongs to and its classifier. */
enum class LogEvent(val sceneId: String, val classifier: String) {
    HOME_BANNER("sdk_home", "sdk_home_banner_click"),
    ARTICLE_LIST("sdk_article_list", "sdk_article_list"),
    ARTICLE_LIST_DETAIL("sdk_article_list", "sdk_article_list_detail"),
    WRITE_SELECT_BOARD("sdk_write", "sdk_write_select_board"),
    BOARD_LIST("sdk_board_list", "sdk_board_list"),
    BOARD_LIST_SELECT("sdk_board_list", "sdk_board_list_item"),
    BOARD_LIST_CLOSE("sdk_board_list", "sdk_board_list_close"),
}
