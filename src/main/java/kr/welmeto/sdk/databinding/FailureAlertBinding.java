/*
 * Binds the failure_alert layout to its root and two TextViews found by id. inflate hands the root
 * to bind, which throws naming the first absent id, so an instance always holds both views.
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

public final class FailureAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDialogReason;

  @NonNull
  public final TextView tvFailurePositive;

  /**
   * Private, so instances come only from bind after both lookups succeeded.
   */
  private FailureAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDialogReason,
      @NonNull TextView tvFailurePositive) {
    this.rootView = rootView;
    this.tvDialogReason = tvDialogReason;
    this.tvFailurePositive = tvFailurePositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailureAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailureAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself below; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.failure_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailureAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Either failed lookup breaks out to the throw, with id left at the one not found.
    missingId: {
      id = R.id.tv_dialog_reason;
      TextView tvDialogReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogReason == null) {
        break missingId;
      }

      id = R.id.tv_failure_positive;
      TextView tvFailurePositive = ViewBindings.findChildViewById(rootView, id);
      if (tvFailurePositive == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another class fails with a
      // ClassCastException.
      return new FailureAlertBinding((ConstraintLayout) rootView, tvDialogReason,
          tvFailurePositive);
    }
    // If tv_dialog_reason is absent, the message names it and tv_failure_positive is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
