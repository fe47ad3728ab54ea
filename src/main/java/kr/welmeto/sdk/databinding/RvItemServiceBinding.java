/*
 * Holds the views of the service row: a CardView root with a container, plus badge, date, point
 * and title text views. inflate creates the layout and forwards its root to bind, or bind can be
 * called on an existing root. bind resolves the five children in order and builds the holder only
 * when every one is present. Otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class RvItemServiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clServiceContainer;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvServiceDate;

  @NonNull
  public final TextView tvServicePoint;

  @NonNull
  public final TextView tvServiceTitle;

  private RvItemServiceBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clServiceContainer, @NonNull TextView tvBadge,
      @NonNull TextView tvServiceDate, @NonNull TextView tvServicePoint,
      @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.clServiceContainer = clServiceContainer;
    this.tvBadge = tvBadge;
    this.tvServiceDate = tvServiceDate;
    this.tvServicePoint = tvServicePoint;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With false, the inflater returns the new root,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.rv_item_service, parent, false);
    // parent must not be null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.cl_service_container;
      ConstraintLayout clServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clServiceContainer == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_service_date;
      TextView tvServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDate == null) {
        break missingId;
      }

      id = R.id.tv_service_point;
      TextView tvServicePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePoint == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      // The cast requires a CardView root, and a different root type throws a ClassCastException
      // here.
      return new RvItemServiceBinding((CardView) rootView, clServiceContainer, tvBadge,
          tvServiceDate, tvServicePoint, tvServiceTitle);
    }
    // If tv_badge is the first lookup to return null, id still holds its value, and the message
    // shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
