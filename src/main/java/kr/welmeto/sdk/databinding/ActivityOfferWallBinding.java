/*
 * Turns the offer wall layout into a typed holder for sixteen child views: an app bar, a
 * collapsing toolbar, a coordinator layout, five constraint containers (banner, header, loading,
 * privacy, top campaigns), three images, a tab layout, two text views and two view pagers. The
 * inflate overloads inflate the layout and pass its root to bind, which resolves each child by id
 * in a fixed order. The holder is built only when all sixteen are found. Otherwise bind throws
 * with the resource name of the first one missing.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import kr.welmeto.sdk.R;

public final class ActivityOfferWallBinding implements ViewBinding {
  /**
   * Root of the inflated layout, which bind casts. It is not among the sixteen looked-up views, so
   * it has no public field and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abContainerBanner;

  @NonNull
  public final ConstraintLayout clDefaultBannerContainer;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clPrivacyAgreeBg;

  @NonNull
  public final ConstraintLayout clTopCampaignsContainer;

  @NonNull
  public final CollapsingToolbarLayout coll;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDefaultBanner;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final TextView tvCampaginPage;

  @NonNull
  public final TextView tvOfferwallTitle;

  @NonNull
  public final ViewPager2 vpCampaignContainer;

  @NonNull
  public final ViewPager2 vpTopCampaigns;

  /**
   * Takes the root plus sixteen views in the same order bind finds them. Being private, it only
   * receives views that bind has already checked for null.
   */
  private ActivityOfferWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abContainerBanner,
      @NonNull ConstraintLayout clDefaultBannerContainer, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout clPrivacyAgreeBg,
      @NonNull ConstraintLayout clTopCampaignsContainer,
      @NonNull CollapsingToolbarLayout coll, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivDefaultBanner,
      @NonNull ImageView ivService, @NonNull TabLayout tlTabs, @NonNull TextView tvCampaginPage,
      @NonNull TextView tvOfferwallTitle, @NonNull ViewPager2 vpCampaignContainer,
      @NonNull ViewPager2 vpTopCampaigns) {
    this.rootView = rootView;
    this.abContainerBanner = abContainerBanner;
    this.clDefaultBannerContainer = clDefaultBannerContainer;
    this.clHeader = clHeader;
    this.clLoading = clLoading;
    this.clPrivacyAgreeBg = clPrivacyAgreeBg;
    this.clTopCampaignsContainer = clTopCampaignsContainer;
    this.coll = coll;
    this.coordinatorLayout = coordinatorLayout;
    this.ivClose = ivClose;
    this.ivDefaultBanner = ivDefaultBanner;
    this.ivService = ivService;
    this.tlTabs = tlTabs;
    this.tvCampaginPage = tvCampaginPage;
    this.tvOfferwallTitle = tvOfferwallTitle;
    this.vpCampaignContainer = vpCampaignContainer;
    this.vpTopCampaigns = vpTopCampaigns;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root view given to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityOfferWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce layout params suited to it, and false keeps the
    // inflater from attaching, so the addView below is the only attach step. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_offer_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferWallBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    // The labeled block lets every failed lookup jump to the same error path with one break
    // instead of sixteen separate throws. id is reassigned before each search, so at a break it
    // names the view being checked.
    missingId: {
      id = R.id.ab_container_banner;
      // findChildViewById searches beneath rootView and returns null when no descendant carries
      // the id, which is what each check below tests.
      AppBarLayout abContainerBanner = ViewBindings.findChildViewById(rootView, id);
      if (abContainerBanner == null) {
        break missingId;
      }

      id = R.id.cl_default_banner_container;
      ConstraintLayout clDefaultBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDefaultBannerContainer == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.cl_privacy_agree_bg;
      ConstraintLayout clPrivacyAgreeBg = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyAgreeBg == null) {
        break missingId;
      }

      id = R.id.cl_top_campaigns_container;
      ConstraintLayout clTopCampaignsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTopCampaignsContainer == null) {
        break missingId;
      }

      id = R.id.coll;
      CollapsingToolbarLayout coll = ViewBindings.findChildViewById(rootView, id);
      if (coll == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_default_banner;
      ImageView ivDefaultBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultBanner == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tv_campagin_page;
      TextView tvCampaginPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaginPage == null) {
        break missingId;
      }

      id = R.id.tv_offerwall_title;
      TextView tvOfferwallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferwallTitle == null) {
        break missingId;
      }

      id = R.id.vp_campaign_container;
      ViewPager2 vpCampaignContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpCampaignContainer == null) {
        break missingId;
      }

      id = R.id.vp_top_campaigns;
      ViewPager2 vpTopCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (vpTopCampaigns == null) {
        break missingId;
      }

      // Reached only with all sixteen views non-null. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityOfferWallBinding((ConstraintLayout) rootView, abContainerBanner,
          clDefaultBannerContainer, clHeader, clLoading, clPrivacyAgreeBg, clTopCampaignsContainer,
          coll, coordinatorLayout, ivClose, ivDefaultBanner, ivService, tlTabs, tvCampaginPage,
          tvOfferwallTitle, vpCampaignContainer, vpTopCampaigns);
    }
    // Example: if every view is present except vp_top_campaigns, the last check breaks with id
    // equal to R.id.vp_top_campaigns, and the message names that entry in
    // package:id/vp_top_campaigns form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
