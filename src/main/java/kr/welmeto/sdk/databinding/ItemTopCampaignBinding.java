/*
 * Binds the item_top_campaign layout's thumbnail ImageView and one TextView into typed final
 * fields. inflate builds the layout and passes the root to bind, which requires a ConstraintLayout
 * root and both child IDs, checking the thumbnail first.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class ItemTopCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopCampaignThumbnail;

  @NonNull
  public final TextView tvTopPntUnit;

  private ItemTopCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopCampaignThumbnail, @NonNull TextView tvTopPntUnit) {
    this.rootView = rootView;
    this.ivTopCampaignThumbnail = ivTopCampaignThumbnail;
    this.tvTopPntUnit = tvTopPntUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout params during inflation. It is attached explicitly when
   * attachToParent is true, and in that case it must not be null.
   */
  @NonNull
  public static ItemTopCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCampaignBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Because the thumbnail is checked first, a layout that lacks both views reports
      // iv_top_campaign_thumbnail, not tv_top_pnt_unit.
      id = R.id.iv_top_campaign_thumbnail;
      ImageView ivTopCampaignThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTopCampaignThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_top_pnt_unit;
      TextView tvTopPntUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTopPntUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or supplied root is not a
      // ConstraintLayout.
      return new ItemTopCampaignBinding((ConstraintLayout) rootView, ivTopCampaignThumbnail,
          tvTopPntUnit);
    }
    // Names the missing view by its full resource name, so the failure points to the layout
    // element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
