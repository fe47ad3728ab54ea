/*
 * Binds the campaign_detail_icon layout to typed fields, including a RoundedTopCropImageView from
 * the SDK's own view package. Either inflate method produces the root and calls bind, which looks
 * up five children by id. bind stops at the first absent child and throws with its resource name;
 * otherwise it builds the instance through the private constructor.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;
import kr.welmeto.sdk.core.ui.view.RoundedTopCropImageView;

public final class CampaignDetailIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTopCropImageView ivCampaignDetailIconThumb;

  @NonNull
  public final TextView tvCampaignDetailIconAdType;

  @NonNull
  public final TextView tvCampaignDetailIconPoint;

  @NonNull
  public final TextView tvCampaignDetailIconTitle;

  @NonNull
  public final View view2;

  private CampaignDetailIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTopCropImageView ivCampaignDetailIconThumb,
      @NonNull TextView tvCampaignDetailIconAdType, @NonNull TextView tvCampaignDetailIconPoint,
      @NonNull TextView tvCampaignDetailIconTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.ivCampaignDetailIconThumb = ivCampaignDetailIconThumb;
    this.tvCampaignDetailIconAdType = tvCampaignDetailIconAdType;
    this.tvCampaignDetailIconPoint = tvCampaignDetailIconPoint;
    this.tvCampaignDetailIconTitle = tvCampaignDetailIconTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignDetailIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignDetailIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is this layout's own ConstraintLayout;
    // attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.campaign_detail_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignDetailIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_campaign_detail_icon_thumb;
      // The generic lookup result is cast to the declared type on assignment, so a view of another
      // class under this id throws ClassCastException here rather than the missing-view error
      // below.
      RoundedTopCropImageView ivCampaignDetailIconThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivCampaignDetailIconThumb == null) {
        break missingId;
      }

      id = R.id.tv_campaign_detail_icon_ad_type;
      TextView tvCampaignDetailIconAdType = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDetailIconAdType == null) {
        break missingId;
      }

      id = R.id.tv_campaign_detail_icon_point;
      TextView tvCampaignDetailIconPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDetailIconPoint == null) {
        break missingId;
      }

      id = R.id.tv_campaign_detail_icon_title;
      TextView tvCampaignDetailIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDetailIconTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      // Last lookup; reaching the return below means all five ids resolved.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new CampaignDetailIconBinding((ConstraintLayout) rootView,
          ivCampaignDetailIconThumb, tvCampaignDetailIconAdType, tvCampaignDetailIconPoint,
          tvCampaignDetailIconTitle, view2);
    }
    // id holds whichever lookup failed first, and getResourceName turns it into a name such as the
    // package:id/view2 form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
