/*
 * Wraps a row layout whose root is a ConstraintLayout and which exposes no child views, so the
 * holder carries only the root. inflate builds the layout and hands its root to bind, which checks
 * it for null and casts it.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.welmeto.sdk.R;

public final class RvItemEtcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RvItemEtcBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemEtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemEtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_etc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemEtcBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up here. The call fails with a ClassCastException if the view passed
    // in is not a ConstraintLayout.
    return new RvItemEtcBinding((ConstraintLayout) rootView);
  }
}
