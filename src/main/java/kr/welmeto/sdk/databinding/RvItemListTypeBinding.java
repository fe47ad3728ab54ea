/*
 * Binds the list-style row: a CardView root with a background container, two thumbnail image
 * views, and point, title and type text views. Both inflate overloads end in bind. bind finds each
 * required child under the root by ID, in declaration order. Only a fully resolved set of views
 * produces an instance, so users of its public final fields never need a null check. Otherwise it
 * reports the first missing ID through a NullPointerException.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;
import kr.welmeto.sdk.core.ui.view.RoundedTopCropImageView;

public final class RvItemListTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clBackgroundContainer;

  @NonNull
  public final RoundedTopCropImageView ivListNewsThumbnail;

  @NonNull
  public final ImageView ivListThumbnail;

  @NonNull
  public final TextView tvListPoint;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvListType;

  private RvItemListTypeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBackgroundContainer,
      @NonNull RoundedTopCropImageView ivListNewsThumbnail, @NonNull ImageView ivListThumbnail,
      @NonNull TextView tvListPoint, @NonNull TextView tvListTitle, @NonNull TextView tvListType) {
    this.rootView = rootView;
    this.clBackgroundContainer = clBackgroundContainer;
    this.ivListNewsThumbnail = ivListNewsThumbnail;
    this.ivListThumbnail = ivListThumbnail;
    this.tvListPoint = tvListPoint;
    this.tvListTitle = tvListTitle;
    this.tvListType = tvListType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemListTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The root is neither attached nor given parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemListTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root instead of parent, which bind needs as its
    // starting view.
    View root = inflater.inflate(R.layout.rv_item_list_type, parent, false);
    // A true flag with a null parent fails at parent.addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemListTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.cl_background_container;
      ConstraintLayout clBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.iv_list_news_thumbnail;
      RoundedTopCropImageView ivListNewsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivListNewsThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_list_thumbnail;
      ImageView ivListThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivListThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_list_point;
      TextView tvListPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvListPoint == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_list_type;
      TextView tvListType = ViewBindings.findChildViewById(rootView, id);
      if (tvListType == null) {
        break missingId;
      }

      // Casting to CardView throws a ClassCastException if the layout root is some other type,
      // even when every child was found.
      return new RvItemListTypeBinding((CardView) rootView, clBackgroundContainer,
          ivListNewsThumbnail, ivListThumbnail, tvListPoint, tvListTitle, tvListType);
    }
    // getResourceName turns the integer in id into its package:type/entry name. If the container
    // and both thumbnails are found but tv_list_point is not, that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
