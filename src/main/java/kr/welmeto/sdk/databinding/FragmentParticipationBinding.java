/*
 * Binds the fragment_participation layout's recycler view and two text views into typed fields,
 * with the root itself serving as the participation container. inflate creates the layout and
 * passes its root to bind. bind requires a ConstraintLayout root and all three child IDs, and
 * otherwise throws a NullPointerException naming the first missing ID.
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

public final class FragmentParticipationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view, not a looked-up child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clParticipationContainer;

  @NonNull
  public final RecyclerView rvServiceParticipation;

  @NonNull
  public final TextView tvParticipationTitle;

  @NonNull
  public final TextView tvServiceEmptyParticipation;

  private FragmentParticipationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParticipationContainer,
      @NonNull RecyclerView rvServiceParticipation, @NonNull TextView tvParticipationTitle,
      @NonNull TextView tvServiceEmptyParticipation) {
    this.rootView = rootView;
    this.clParticipationContainer = clParticipationContainer;
    this.rvServiceParticipation = rvServiceParticipation;
    this.tvParticipationTitle = tvParticipationTitle;
    this.tvServiceEmptyParticipation = tvServiceEmptyParticipation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Without a parent the root's layout params from the layout file are not applied, and with
   * attachToParent true the parent must be non-null.
   */
  @NonNull
  public static FragmentParticipationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_participation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipationBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any ID is assigned, so a root of the wrong type fails with
      // ClassCastException and never with the missing-view message.
      ConstraintLayout clParticipationContainer = (ConstraintLayout) rootView;

      id = R.id.rv_service_participation;
      RecyclerView rvServiceParticipation = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceParticipation == null) {
        break missingId;
      }

      id = R.id.tv_participation_title;
      TextView tvParticipationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipationTitle == null) {
        break missingId;
      }

      // If the title is found but the empty-state text is not, id holds
      // tv_service_empty_participation at the break, and that is the name reported.
      id = R.id.tv_service_empty_participation;
      TextView tvServiceEmptyParticipation = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceEmptyParticipation == null) {
        break missingId;
      }

      return new FragmentParticipationBinding((ConstraintLayout) rootView,
          clParticipationContainer, rvServiceParticipation, tvParticipationTitle,
          tvServiceEmptyParticipation);
    }
    // Reachable only through a break, by which point id has always been set to the last ID
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
