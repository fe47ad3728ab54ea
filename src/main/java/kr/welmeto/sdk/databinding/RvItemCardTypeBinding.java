/*
 * Holds direct references to the views of the card-style list row, so callers can reach its root
 * CardView, bottom container, two thumbnails and three text views without searching for them
 * again. Both inflate overloads inflate the row layout and pass the resulting root to bind. bind
 * looks up every child by ID and only then builds the holder. The constructor is private, so bind
 * is the only way to get an instance, and every field of an instance is non-null. A missing child
 * stops construction with a NullPointerException that names its ID.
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

public final class RvItemCardTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final RoundedTopCropImageView ivCardNewsThumbnail;

  @NonNull
  public final ImageView ivCardThumbnail;

  @NonNull
  public final TextView tvCardPoint;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvCardType;

  private RvItemCardTypeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBottomContainer,
      @NonNull RoundedTopCropImageView ivCardNewsThumbnail, @NonNull ImageView ivCardThumbnail,
      @NonNull TextView tvCardPoint, @NonNull TextView tvCardTitle, @NonNull TextView tvCardType) {
    this.rootView = rootView;
    this.clBottomContainer = clBottomContainer;
    this.ivCardNewsThumbnail = ivCardNewsThumbnail;
    this.ivCardThumbnail = ivCardThumbnail;
    this.tvCardPoint = tvCardPoint;
    this.tvCardTitle = tvCardTitle;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that container.
    // Passing false makes the call return the layout's own root rather than parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.rv_item_card_type, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.cl_bottom_container;
      ConstraintLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_card_news_thumbnail;
      RoundedTopCropImageView ivCardNewsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivCardNewsThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_card_thumbnail;
      ImageView ivCardThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivCardThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_card_point;
      TextView tvCardPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPoint == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_type;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      // This cast needs the layout root to be a CardView. Any other root type fails here with a
      // ClassCastException, even after all six children were found.
      return new RvItemCardTypeBinding((CardView) rootView, clBottomContainer, ivCardNewsThumbnail,
          ivCardThumbnail, tvCardPoint, tvCardTitle, tvCardType);
    }
    // If the first three lookups succeed but tv_card_point is absent, id still holds
    // R.id.tv_card_point at this point. getResourceName turns it into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
