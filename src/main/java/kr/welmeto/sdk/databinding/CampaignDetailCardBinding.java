/*
 * Binds the campaign_detail_card layout, whose root is a CardView, to typed fields for its five
 * named children. inflate produces the root and passes it to bind, which finds each child by id in
 * order and throws naming the first id it cannot find. The private constructor is reached only
 * after all five are found.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class CampaignDetailCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clBottomContainer2;

  @NonNull
  public final ImageView ivCampaignDetailThumb;

  @NonNull
  public final TextView tvCardPointIcon;

  @NonNull
  public final TextView tvCardTitle2;

  @NonNull
  public final TextView tvCardType2;

  private CampaignDetailCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBottomContainer2, @NonNull ImageView ivCampaignDetailThumb,
      @NonNull TextView tvCardPointIcon, @NonNull TextView tvCardTitle2,
      @NonNull TextView tvCardType2) {
    this.rootView = rootView;
    this.clBottomContainer2 = clBottomContainer2;
    this.ivCampaignDetailThumb = ivCampaignDetailThumb;
    this.tvCardPointIcon = tvCardPointIcon;
    this.tvCardTitle2 = tvCardTitle2;
    this.tvCardType2 = tvCardType2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the card itself. The parent, when given, only
    // supplies layout parameters until the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.campaign_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignDetailCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block to the throw, with id left at the id that failed.
    missingId: {
      id = R.id.cl_bottom_container2;
      ConstraintLayout clBottomContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContainer2 == null) {
        break missingId;
      }

      id = R.id.iv_campaign_detail_thumb;
      ImageView ivCampaignDetailThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivCampaignDetailThumb == null) {
        break missingId;
      }

      id = R.id.tv_card_point_icon;
      TextView tvCardPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPointIcon == null) {
        break missingId;
      }

      id = R.id.tv_card_title2;
      TextView tvCardTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_card_type2;
      TextView tvCardType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType2 == null) {
        break missingId;
      }

      // Every field except rootView comes from a lookup; the root is cast to CardView only for
      // rootView.
      return new CampaignDetailCardBinding((CardView) rootView, clBottomContainer2,
          ivCampaignDetailThumb, tvCardPointIcon, tvCardTitle2, tvCardType2);
    }
    // The int id becomes a readable name in the package:id/tv_card_type2 form, so the
    // NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
