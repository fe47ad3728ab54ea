/*
 * Binds the views of the activity_simple_detail layout to typed final fields so callers can reach
 * them without their own lookups. Callers get an instance from either inflate method, which
 * inflates the layout and passes its root to bind, or they call bind on a root they already hold.
 * bind looks up each required child by id in a fixed order and wraps the three included layouts in
 * their own binding classes. It throws on the first id it cannot find, so a constructed instance
 * never holds a null view. The root also serves as the clDetailCampaignContainer field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class ActivitySimpleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDescriptionContainer;

  @NonNull
  public final ConstraintLayout clDetailCampaignContainer;

  @NonNull
  public final ConstraintLayout clDetailMainContainer;

  @NonNull
  public final ConstraintLayout clDetailTitle;

  @NonNull
  public final ConstraintLayout clDetailTitleContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivSimpleDetailClose;

  /**
   * Binding for an included layout rather than a raw view; it is built by
   * RvItemCardTypeBinding.bind on the child found under layout_campaign_detail_card.
   */
  @NonNull
  public final RvItemCardTypeBinding layoutCampaignDetailCard;

  @NonNull
  public final RvItemListTypeBinding layoutCampaignDetailList;

  @NonNull
  public final LoadingProgressBinding layoutOfferwallLoading;

  @NonNull
  public final NestedScrollView svDetailCampaign;

  @NonNull
  public final TextView tvCampaignDetailDes;

  @NonNull
  public final TextView tvCampaignDetailDesDetail;

  @NonNull
  public final TextView tvCta;

  @NonNull
  public final TextView tvDetailTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each view argument
   * is non-null.
   */
  private ActivitySimpleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescriptionContainer,
      @NonNull ConstraintLayout clDetailCampaignContainer,
      @NonNull ConstraintLayout clDetailMainContainer, @NonNull ConstraintLayout clDetailTitle,
      @NonNull ConstraintLayout clDetailTitleContainer, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivSimpleDetailClose, @NonNull RvItemCardTypeBinding layoutCampaignDetailCard,
      @NonNull RvItemListTypeBinding layoutCampaignDetailList,
      @NonNull LoadingProgressBinding layoutOfferwallLoading,
      @NonNull NestedScrollView svDetailCampaign, @NonNull TextView tvCampaignDetailDes,
      @NonNull TextView tvCampaignDetailDesDetail, @NonNull TextView tvCta,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.clDescriptionContainer = clDescriptionContainer;
    this.clDetailCampaignContainer = clDetailCampaignContainer;
    this.clDetailMainContainer = clDetailMainContainer;
    this.clDetailTitle = clDetailTitle;
    this.clDetailTitleContainer = clDetailTitleContainer;
    this.constraintLayout = constraintLayout;
    this.ivSimpleDetailClose = ivSimpleDetailClose;
    this.layoutCampaignDetailCard = layoutCampaignDetailCard;
    this.layoutCampaignDetailList = layoutCampaignDetailList;
    this.layoutOfferwallLoading = layoutOfferwallLoading;
    this.svDetailCampaign = svDetailCampaign;
    this.tvCampaignDetailDes = tvCampaignDetailDes;
    this.tvCampaignDetailDesDetail = tvCampaignDetailDesDetail;
    this.tvCta = tvCta;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the returned view is
    // the layout root rather than the parent. When a parent is passed, it still supplies the
    // root's layout parameters. With attachToParent true, a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_simple_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that was not found; only a full set of views reaches the return inside.
    missingId: {
      id = R.id.cl_description_container;
      ConstraintLayout clDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDescriptionContainer == null) {
        break missingId;
      }

      // The root itself serves as this container, so no lookup runs and id keeps its previous
      // value; findChildViewById searches beneath the root and would not match the root's own id.
      ConstraintLayout clDetailCampaignContainer = (ConstraintLayout) rootView;

      id = R.id.cl_detail_main_container;
      ConstraintLayout clDetailMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDetailMainContainer == null) {
        break missingId;
      }

      id = R.id.cl_detail_title;
      ConstraintLayout clDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (clDetailTitle == null) {
        break missingId;
      }

      id = R.id.cl_detail_title_container;
      ConstraintLayout clDetailTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDetailTitleContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_simple_detail_close;
      ImageView ivSimpleDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleDetailClose == null) {
        break missingId;
      }

      id = R.id.layout_campaign_detail_card;
      // Included layouts are found as plain View and then wrapped by their binding's bind, which
      // treats this child as its own root.
      View layoutCampaignDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignDetailCard == null) {
        break missingId;
      }
      RvItemCardTypeBinding binding_layoutCampaignDetailCard = RvItemCardTypeBinding.bind(layoutCampaignDetailCard);

      id = R.id.layout_campaign_detail_list;
      View layoutCampaignDetailList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCampaignDetailList == null) {
        break missingId;
      }
      RvItemListTypeBinding binding_layoutCampaignDetailList = RvItemListTypeBinding.bind(layoutCampaignDetailList);

      id = R.id.layout_offerwall_loading;
      View layoutOfferwallLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferwallLoading == null) {
        break missingId;
      }
      LoadingProgressBinding binding_layoutOfferwallLoading = LoadingProgressBinding.bind(layoutOfferwallLoading);

      id = R.id.sv_detail_campaign;
      NestedScrollView svDetailCampaign = ViewBindings.findChildViewById(rootView, id);
      if (svDetailCampaign == null) {
        break missingId;
      }

      id = R.id.tv_campaign_detail_des;
      TextView tvCampaignDetailDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDetailDes == null) {
        break missingId;
      }

      id = R.id.tv_campaign_detail_des_detail;
      TextView tvCampaignDetailDesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignDetailDesDetail == null) {
        break missingId;
      }

      id = R.id.tv_cta;
      TextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView field.
      return new ActivitySimpleDetailBinding((ConstraintLayout) rootView, clDescriptionContainer,
          clDetailCampaignContainer, clDetailMainContainer, clDetailTitle, clDetailTitleContainer,
          constraintLayout, ivSimpleDetailClose, binding_layoutCampaignDetailCard,
          binding_layoutCampaignDetailList, binding_layoutOfferwallLoading, svDetailCampaign,
          tvCampaignDetailDes, tvCampaignDetailDesDetail, tvCta, tvDetailTitle);
    }
    // getResourceName turns the recorded int into its full resource name. If tv_cta were the first
    // missing view, the message would end in the package:id/tv_cta form rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in declaration order, so only the first missing view is reported even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
