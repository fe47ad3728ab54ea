/*
 * Binds the fragment_inquiry layout's check box, four edit texts and ten text views into typed
 * final fields. The inflate overloads create the layout and hand the root to bind. bind requires a
 * ConstraintLayout root and every listed child ID, and the first missing ID stops binding with a
 * NullPointerException that names it. The container field is not looked up by ID: it is the root
 * itself, so clInquiryContainer and getRoot return the same view.
 */
package kr.welmeto.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.welmeto.sdk.R;

public final class FragmentInquiryBinding implements ViewBinding {
  /**
   * Backs getRoot; the same object is also stored in clInquiryContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbInquiryAgree;

  /**
   * Refers to the root view, not to a separate child, so anything done to it applies to the whole
   * layout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clInquiryContainer;

  @NonNull
  public final EditText etInquiryContents;

  @NonNull
  public final EditText etInquiryEmail;

  @NonNull
  public final EditText etInquiryName;

  @NonNull
  public final EditText etInquiryPhone;

  @NonNull
  public final TextView tvInquiryCampaign;

  @NonNull
  public final TextView tvInquiryCampaignTitle;

  @NonNull
  public final TextView tvInquiryContent;

  @NonNull
  public final TextView tvInquiryEmail;

  @NonNull
  public final TextView tvInquiryName;

  @NonNull
  public final TextView tvInquiryPhone;

  @NonNull
  public final TextView tvInquiryPrivacy1;

  @NonNull
  public final TextView tvInquiryPrivacy2;

  @NonNull
  public final TextView tvInquiryPrivacy3;

  @NonNull
  public final TextView tvInquirySend;

  /**
   * Private, so the only way to get an instance is through bind, after all fifteen child lookups
   * have succeeded.
   */
  private FragmentInquiryBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull CheckBox cbInquiryAgree, @NonNull ConstraintLayout clInquiryContainer,
      @NonNull EditText etInquiryContents, @NonNull EditText etInquiryEmail,
      @NonNull EditText etInquiryName, @NonNull EditText etInquiryPhone,
      @NonNull TextView tvInquiryCampaign, @NonNull TextView tvInquiryCampaignTitle,
      @NonNull TextView tvInquiryContent, @NonNull TextView tvInquiryEmail,
      @NonNull TextView tvInquiryName, @NonNull TextView tvInquiryPhone,
      @NonNull TextView tvInquiryPrivacy1, @NonNull TextView tvInquiryPrivacy2,
      @NonNull TextView tvInquiryPrivacy3, @NonNull TextView tvInquirySend) {
    this.rootView = rootView;
    this.cbInquiryAgree = cbInquiryAgree;
    this.clInquiryContainer = clInquiryContainer;
    this.etInquiryContents = etInquiryContents;
    this.etInquiryEmail = etInquiryEmail;
    this.etInquiryName = etInquiryName;
    this.etInquiryPhone = etInquiryPhone;
    this.tvInquiryCampaign = tvInquiryCampaign;
    this.tvInquiryCampaignTitle = tvInquiryCampaignTitle;
    this.tvInquiryContent = tvInquiryContent;
    this.tvInquiryEmail = tvInquiryEmail;
    this.tvInquiryName = tvInquiryName;
    this.tvInquiryPhone = tvInquiryPhone;
    this.tvInquiryPrivacy1 = tvInquiryPrivacy1;
    this.tvInquiryPrivacy2 = tvInquiryPrivacy2;
    this.tvInquiryPrivacy3 = tvInquiryPrivacy3;
    this.tvInquirySend = tvInquirySend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root's declared layout params cannot be resolved
   * against a container.
   */
  @NonNull
  public static FragmentInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout params for the root, and attachment
    // happens below. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children one at a time, setting id before each search, so the exception always
   * names the first missing view in this order. For example, if the check box and all four edit
   * texts are present but tv_inquiry_campaign is absent, the message names tv_inquiry_campaign and
   * the remaining text views are not searched.
   */
  @NonNull
  public static FragmentInquiryBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_inquiry_agree;
      CheckBox cbInquiryAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbInquiryAgree == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup or null check and id is not
      // updated for it. A root that is not a ConstraintLayout throws ClassCastException here,
      // before the edit texts are searched.
      ConstraintLayout clInquiryContainer = (ConstraintLayout) rootView;

      // The edit texts are searched in the order contents, email, name, phone; this order only
      // decides which ID is reported when more than one is missing.
      id = R.id.et_inquiry_contents;
      EditText etInquiryContents = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryContents == null) {
        break missingId;
      }

      id = R.id.et_inquiry_email;
      EditText etInquiryEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryEmail == null) {
        break missingId;
      }

      id = R.id.et_inquiry_name;
      EditText etInquiryName = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryName == null) {
        break missingId;
      }

      id = R.id.et_inquiry_phone;
      EditText etInquiryPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInquiryPhone == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_campaign;
      TextView tvInquiryCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryCampaign == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_campaign_title;
      TextView tvInquiryCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryCampaignTitle == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_content;
      TextView tvInquiryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryContent == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_email;
      TextView tvInquiryEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryEmail == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_name;
      TextView tvInquiryName = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryName == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_phone;
      TextView tvInquiryPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPhone == null) {
        break missingId;
      }

      // The three privacy text views are separate required IDs, and each must be present on its
      // own for binding to succeed.
      id = R.id.tv_inquiry_privacy_1;
      TextView tvInquiryPrivacy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPrivacy1 == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_privacy_2;
      TextView tvInquiryPrivacy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPrivacy2 == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_privacy_3;
      TextView tvInquiryPrivacy3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryPrivacy3 == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_send;
      TextView tvInquirySend = ViewBindings.findChildViewById(rootView, id);
      if (tvInquirySend == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded. The root is passed twice, once as
      // rootView and once as clInquiryContainer.
      return new FragmentInquiryBinding((ConstraintLayout) rootView, cbInquiryAgree,
          clInquiryContainer, etInquiryContents, etInquiryEmail, etInquiryName, etInquiryPhone,
          tvInquiryCampaign, tvInquiryCampaignTitle, tvInquiryContent, tvInquiryEmail,
          tvInquiryName, tvInquiryPhone, tvInquiryPrivacy1, tvInquiryPrivacy2, tvInquiryPrivacy3,
          tvInquirySend);
    }
    // Resolves the stored ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
