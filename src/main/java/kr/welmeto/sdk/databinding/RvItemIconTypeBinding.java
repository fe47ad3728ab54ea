/*
 * Gives typed access to the icon-style list row: a CardView root holding a bottom container, a
 * rounded top-cropped news thumbnail, a plain thumbnail, and point, title and type text views.
 * Callers either inflate the layout, which routes the new root into bind, or call bind on a root
 * they already hold. bind resolves each child in a fixed order and builds the holder only when all
 * six exist. If a child is missing, it throws a NullPointerException carrying that child's
 * resource name.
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

public final class RvItemIconTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clIconBottomContainer;

  @NonNull
  public final RoundedTopCropImageView ivIconNewsThumbnail;

  @NonNull
  public final ImageView ivIconThumbnail;

  @NonNull
  public final TextView tvIconPoint;

  @NonNull
  public final TextView tvIconTitle;

  @NonNull
  public final TextView tvIconType;

  private RvItemIconTypeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clIconBottomContainer,
      @NonNull RoundedTopCropImageView ivIconNewsThumbnail, @NonNull ImageView ivIconThumbnail,
      @NonNull TextView tvIconPoint, @NonNull TextView tvIconTitle, @NonNull TextView tvIconType) {
    this.rootView = rootView;
    this.clIconBottomContainer = clIconBottomContainer;
    this.ivIconNewsThumbnail = ivIconNewsThumbnail;
    this.ivIconThumbnail = ivIconThumbnail;
    this.tvIconPoint = tvIconPoint;
    this.tvIconTitle = tvIconTitle;
    this.tvIconType = tvIconType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemIconTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. The caller must
    // add it to a parent that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemIconTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself and bind
    // can cast it. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.rv_item_icon_type, parent, false);
    // This path needs a non-null parent. A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemIconTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.cl_icon_bottom_container;
      ConstraintLayout clIconBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (clIconBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon_news_thumbnail;
      RoundedTopCropImageView ivIconNewsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNewsThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_icon_thumbnail;
      ImageView ivIconThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivIconThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_icon_point;
      TextView tvIconPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPoint == null) {
        break missingId;
      }

      id = R.id.tv_icon_title;
      TextView tvIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTitle == null) {
        break missingId;
      }

      id = R.id.tv_icon_type;
      TextView tvIconType = ViewBindings.findChildViewById(rootView, id);
      if (tvIconType == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed. The child lookups do not check the
      // root's type.
      return new RvItemIconTypeBinding((CardView) rootView, clIconBottomContainer,
          ivIconNewsThumbnail, ivIconThumbnail, tvIconPoint, tvIconTitle, tvIconType);
    }
    // id holds the first ID whose lookup returned null. For example, if only tv_icon_type is
    // absent, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
