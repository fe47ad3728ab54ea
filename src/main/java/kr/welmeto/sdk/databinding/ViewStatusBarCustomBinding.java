/*
 * Binds a layout whose root is itself a StatusBarCustomView. No child lookup is done: bind checks
 * the root for null, casts it, and stores it as both the root and the statusBar field.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.welmeto.sdk.R;
import kr.welmeto.sdk.core.ui.view.StatusBarCustomView;

public final class ViewStatusBarCustomBinding implements ViewBinding {
  @NonNull
  private final StatusBarCustomView rootView;

  @NonNull
  public final StatusBarCustomView statusBar;

  private ViewStatusBarCustomBinding(@NonNull StatusBarCustomView rootView,
      @NonNull StatusBarCustomView statusBar) {
    this.rootView = rootView;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public StatusBarCustomView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusBarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusBarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_status_bar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusBarCustomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException unless the layout root is a StatusBarCustomView.
    StatusBarCustomView statusBar = (StatusBarCustomView) rootView;

    // rootView and statusBar hold the same object, so getRoot() and statusBar refer to one view.
    return new ViewStatusBarCustomBinding((StatusBarCustomView) rootView, statusBar);
  }
}
