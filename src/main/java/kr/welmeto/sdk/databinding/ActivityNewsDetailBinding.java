/*
 * Turns the news detail layout into a typed holder for its header, close button, point progress
 * indicator, two text views and custom web view. The inflate overloads inflate the layout and pass
 * the root to bind. bind finds each of the six children by id in a fixed order and then either
 * builds the holder or throws, naming the first one missing. The header is looked up as a child,
 * so the root is kept only as rootView.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import kr.welmeto.sdk.R;
import kr.welmeto.sdk.core.ui.webview.CustomWebView;

public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDetailHeader;

  @NonNull
  public final ImageView ivDetailClose;

  @NonNull
  public final CircularProgressIndicator pgPointReceiveState;

  @NonNull
  public final TextView tvNewsWriting;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final CustomWebView wvDetail;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityNewsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetailHeader, @NonNull ImageView ivDetailClose,
      @NonNull CircularProgressIndicator pgPointReceiveState, @NonNull TextView tvNewsWriting,
      @NonNull TextView tvProgressPercent, @NonNull CustomWebView wvDetail) {
    this.rootView = rootView;
    this.clDetailHeader = clDetailHeader;
    this.ivDetailClose = ivDetailClose;
    this.pgPointReceiveState = pgPointReceiveState;
    this.tvNewsWriting = tvNewsWriting;
    this.tvProgressPercent = tvProgressPercent;
    this.wvDetail = wvDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    // Lookups run in field order, and each one assigns id before searching. A break therefore
    // leaves id set to the view that was not found.
    missingId: {
      id = R.id.cl_detail_header;
      ConstraintLayout clDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (clDetailHeader == null) {
        break missingId;
      }

      id = R.id.iv_detail_close;
      ImageView ivDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailClose == null) {
        break missingId;
      }

      id = R.id.pg_point_receive_state;
      CircularProgressIndicator pgPointReceiveState = ViewBindings.findChildViewById(rootView, id);
      if (pgPointReceiveState == null) {
        break missingId;
      }

      id = R.id.tv_news_writing;
      TextView tvNewsWriting = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsWriting == null) {
        break missingId;
      }

      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.wv_detail;
      CustomWebView wvDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvDetail == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed. A root of another
      // type passes every check and then fails here with ClassCastException.
      return new ActivityNewsDetailBinding((ConstraintLayout) rootView, clDetailHeader,
          ivDetailClose, pgPointReceiveState, tvNewsWriting, tvProgressPercent, wvDetail);
    }
    // getResourceName gives the package:id/entry form. For example, a missing web view yields a
    // message ending in id/wv_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
