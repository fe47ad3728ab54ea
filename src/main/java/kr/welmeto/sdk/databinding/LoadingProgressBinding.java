/*
 * Binds the loading_progress layout, whose ConstraintLayout root acts as the loading container and
 * holds one ProgressBar. bind casts the root and then requires the pg_loading child, and throws a
 * NullPointerException naming that ID if it is absent.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class LoadingProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the root view itself, so showing, hiding or styling it affects everything getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clBaseLoading;

  @NonNull
  public final ProgressBar pgLoading;

  private LoadingProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBaseLoading, @NonNull ProgressBar pgLoading) {
    this.rootView = rootView;
    this.clBaseLoading = clBaseLoading;
    this.pgLoading = pgLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; attaching is done by hand only when requested, which needs a
   * non-null parent.
   */
  @NonNull
  public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProgressBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is made for the container, so the only way bind can fail here is a
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clBaseLoading = (ConstraintLayout) rootView;

      // pg_loading is the only searched ID, so any missing-view exception from this class names
      // it.
      id = R.id.pg_loading;
      ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      return new LoadingProgressBinding((ConstraintLayout) rootView, clBaseLoading, pgLoading);
    }
    // Converts id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
