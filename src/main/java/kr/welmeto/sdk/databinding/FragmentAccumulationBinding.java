/*
 * Binds the fragment_accumulation layout, exposing its root twice: through getRoot and as
 * clAccumulationContainer. bind looks up a RecyclerView and two TextViews by id in order and
 * throws naming the first missing one. Either inflate method inflates the layout and ends in bind.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class FragmentAccumulationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view; bind casts rootView rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout clAccumulationContainer;

  @NonNull
  public final RecyclerView rvServiceAccumulation;

  @NonNull
  public final TextView tvAccumilationTitle;

  @NonNull
  public final TextView tvServiceEmptyAccumulation;

  private FragmentAccumulationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccumulationContainer,
      @NonNull RecyclerView rvServiceAccumulation, @NonNull TextView tvAccumilationTitle,
      @NonNull TextView tvServiceEmptyAccumulation) {
    this.rootView = rootView;
    this.clAccumulationContainer = clAccumulationContainer;
    this.rvServiceAccumulation = rvServiceAccumulation;
    this.tvAccumilationTitle = tvAccumilationTitle;
    this.tvServiceEmptyAccumulation = tvServiceEmptyAccumulation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccumulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccumulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_accumulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccumulationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is used directly, so id is first assigned by the next lookup. Every break below
      // follows an assignment to id, which keeps the throw's use of id valid.
      ConstraintLayout clAccumulationContainer = (ConstraintLayout) rootView;

      id = R.id.rv_service_accumulation;
      RecyclerView rvServiceAccumulation = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceAccumulation == null) {
        break missingId;
      }

      id = R.id.tv_accumilation_title;
      TextView tvAccumilationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumilationTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_empty_accumulation;
      TextView tvServiceEmptyAccumulation = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceEmptyAccumulation == null) {
        break missingId;
      }

      // rootView is passed twice, once for the private root field and once as
      // clAccumulationContainer.
      return new FragmentAccumulationBinding((ConstraintLayout) rootView, clAccumulationContainer,
          rvServiceAccumulation, tvAccumilationTitle, tvServiceEmptyAccumulation);
    }
    // With rv_service_accumulation missing, for example, the message names that id and neither
    // TextView is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
