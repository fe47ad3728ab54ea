/*
 * Turns the service screen layout into a typed holder for its header, back button, tab layout,
 * service name text, view pager and an included loading layout. The inflate overloads inflate the
 * layout and pass the root to bind. bind resolves each child by id and then either builds the
 * holder or throws, naming the first missing id. The root itself serves as the selection
 * container, and the loading layout is wrapped in its own LoadingProgressBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kr.welmeto.sdk.R;

public final class ActivityServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clSelectCampaignContainer;

  @NonNull
  public final ConstraintLayout clServiceHeader;

  @NonNull
  public final ImageView ivServiceBack;

  /**
   * Nested binding for the loading layout, so its inner views are reached through this field
   * rather than as fields of this class.
   */
  @NonNull
  public final LoadingProgressBinding layoutOfferwallLoading;

  @NonNull
  public final TabLayout tlServiceTab;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final ViewPager2 vpService;

  private ActivityServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectCampaignContainer,
      @NonNull ConstraintLayout clServiceHeader, @NonNull ImageView ivServiceBack,
      @NonNull LoadingProgressBinding layoutOfferwallLoading, @NonNull TabLayout tlServiceTab,
      @NonNull TextView tvServiceName, @NonNull ViewPager2 vpService) {
    this.rootView = rootView;
    this.clSelectCampaignContainer = clSelectCampaignContainer;
    this.clServiceHeader = clServiceHeader;
    this.ivServiceBack = ivServiceBack;
    this.layoutOfferwallLoading = layoutOfferwallLoading;
    this.tlServiceTab = tlServiceTab;
    this.tvServiceName = tvServiceName;
    this.vpService = vpService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below while parent still shapes the layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      // The root is cast, not searched for, since findChildViewById only looks beneath the view it
      // is given. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // id check.
      ConstraintLayout clSelectCampaignContainer = (ConstraintLayout) rootView;

      id = R.id.cl_service_header;
      ConstraintLayout clServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (clServiceHeader == null) {
        break missingId;
      }

      id = R.id.iv_service_back;
      ImageView ivServiceBack = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceBack == null) {
        break missingId;
      }

      id = R.id.layout_offerwall_loading;
      // Found as a plain View and wrapped in LoadingProgressBinding right below, rather than typed
      // as a specific widget.
      View layoutOfferwallLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfferwallLoading == null) {
        break missingId;
      }
      // Wrapped as soon as it passes the null check. The constructor receives the wrapper, not the
      // raw View.
      LoadingProgressBinding binding_layoutOfferwallLoading = LoadingProgressBinding.bind(layoutOfferwallLoading);

      id = R.id.tl_service_tab;
      TabLayout tlServiceTab = ViewBindings.findChildViewById(rootView, id);
      if (tlServiceTab == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.vp_service;
      ViewPager2 vpService = ViewBindings.findChildViewById(rootView, id);
      if (vpService == null) {
        break missingId;
      }

      return new ActivityServiceBinding((ConstraintLayout) rootView, clSelectCampaignContainer,
          clServiceHeader, ivServiceBack, binding_layoutOfferwallLoading, tlServiceTab,
          tvServiceName, vpService);
    }
    // Example: if tv_service_name is missing, id is R.id.tv_service_name when the block exits, and
    // the message ends with id/tv_service_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
