/*
 * Turns the campaign screen layout into a typed holder for its close button, campaign list, title
 * and selection text. Each inflate overload inflates the layout and hands the root to bind. bind
 * looks up every required child by id and then either builds the holder through the private
 * constructor or throws, naming the first id it could not find. The root view is itself the
 * selection container, so the holder keeps that one view under two fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class ActivityCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout clSelectCampaignContainer;

  @NonNull
  public final ImageView ivCampaignClose;

  @NonNull
  public final RecyclerView rvCampaign;

  @NonNull
  public final TextView tvCampaignTitle;

  @NonNull
  public final TextView tvSelectCampaign;

  private ActivityCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectCampaignContainer, @NonNull ImageView ivCampaignClose,
      @NonNull RecyclerView rvCampaign, @NonNull TextView tvCampaignTitle,
      @NonNull TextView tvSelectCampaign) {
    this.rootView = rootView;
    this.clSelectCampaignContainer = clSelectCampaignContainer;
    this.ivCampaignClose = ivCampaignClose;
    this.rvCampaign = rvCampaign;
    this.tvCampaignTitle = tvCampaignTitle;
    this.tvSelectCampaign = tvSelectCampaign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false leaves
    // attaching to the explicit addView below. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      // findChildViewById searches only beneath the view it is given, so the root container comes
      // from a cast. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clSelectCampaignContainer = (ConstraintLayout) rootView;

      id = R.id.iv_campaign_close;
      ImageView ivCampaignClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCampaignClose == null) {
        break missingId;
      }

      id = R.id.rv_campaign;
      RecyclerView rvCampaign = ViewBindings.findChildViewById(rootView, id);
      if (rvCampaign == null) {
        break missingId;
      }

      id = R.id.tv_campaign_title;
      TextView tvCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_campaign;
      TextView tvSelectCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCampaign == null) {
        break missingId;
      }

      return new ActivityCampaignBinding((ConstraintLayout) rootView, clSelectCampaignContainer,
          ivCampaignClose, rvCampaign, tvCampaignTitle, tvSelectCampaign);
    }
    // Example: if iv_campaign_close is found but rv_campaign is absent, id still holds
    // R.id.rv_campaign, and the message ends with that entry in package:id/rv_campaign form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
