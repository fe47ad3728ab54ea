/*
 * Binds the views of the fragment_campaign layout into typed final fields so callers can reach
 * them without repeated lookups. Either inflate overload creates the layout and passes the new
 * root to bind, or a caller can call bind on a root it already has. bind looks up the nine child
 * IDs in a fixed order and builds the object only when every one is present. The root must be a
 * ConstraintLayout, and getRoot returns it for the caller to place in its own hierarchy.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class FragmentCampaignBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind; it is kept apart from the child fields and
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFab;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivUiType;

  @NonNull
  public final ProgressBar pgCampaignLoading;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final TextView tvAllState;

  @NonNull
  public final View view4;

  /**
   * Private, so instances come only from bind, and every argument has already passed a null check.
   */
  private FragmentCampaignBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout clFab, @NonNull ConstraintLayout clTopBar,
      @NonNull ImageView ivSort, @NonNull ImageView ivUiType,
      @NonNull ProgressBar pgCampaignLoading, @NonNull RecyclerView rvAll,
      @NonNull RecyclerView rvSubCategory, @NonNull TextView tvAllState, @NonNull View view4) {
    this.rootView = rootView;
    this.clFab = clFab;
    this.clTopBar = clTopBar;
    this.ivSort = ivSort;
    this.ivUiType = ivUiType;
    this.pgCampaignLoading = pgCampaignLoading;
    this.rvAll = rvAll;
    this.rvSubCategory = rvSubCategory;
    this.tvAllState = tvAllState;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the root in the layout file have no
   * container to build them from.
   */
  @NonNull
  public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses parent only to build the root's layout params, and
    // attaching is done explicitly below. When attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id before searching, so after a break id names the missing
   * view. For example, if cl_fab and cl_top_bar are found but iv_sort is not, the exception names
   * iv_sort and the later IDs are never searched.
   */
  @NonNull
  public static FragmentCampaignBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_fab;
      ConstraintLayout clFab = ViewBindings.findChildViewById(rootView, id);
      if (clFab == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_ui_type;
      ImageView ivUiType = ViewBindings.findChildViewById(rootView, id);
      if (ivUiType == null) {
        break missingId;
      }

      id = R.id.pg_campaign_loading;
      ProgressBar pgCampaignLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgCampaignLoading == null) {
        break missingId;
      }

      id = R.id.rv_all;
      RecyclerView rvAll = ViewBindings.findChildViewById(rootView, id);
      if (rvAll == null) {
        break missingId;
      }

      id = R.id.rv_sub_category;
      RecyclerView rvSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCategory == null) {
        break missingId;
      }

      id = R.id.tv_all_state;
      TextView tvAllState = ViewBindings.findChildViewById(rootView, id);
      if (tvAllState == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentCampaignBinding((ConstraintLayout) rootView, clFab, clTopBar, ivSort,
          ivUiType, pgCampaignLoading, rvAll, rvSubCategory, tvAllState, view4);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // names the layout element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
