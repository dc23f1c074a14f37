/*
 * Binds one row of the convo_list_convo_item layout, collecting its views into final fields. These
 * are the profile image and its overlays, status icons, badges, and the name, message, date, count
 * and type texts. inflate creates the row and passes it to bind, which resolves seventeen required
 * children under the ConstraintLayout root in order and stops at the first one missing; the
 * constructor then stores them. Unlike the other fields, rootView is private, so the row's root is
 * reached only through getRoot.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.kakao.emoticon.ui.widget.EmoticonView;

public final class ConvoListConvoItemBinding implements ViewBinding {
  /**
   * Private, so outside code reads the root only through getRoot, which returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * EmoticonView comes from the com.kakao.emoticon library; bind finds it by ID like any other
   * child.
   */
  @NonNull
  public final EmoticonView emEmoticon;

  @NonNull
  public final AppCompatImageView ivAlarm;

  @NonNull
  public final AppCompatImageView ivBadgeError;

  @NonNull
  public final AppCompatImageView ivInputLock;

  @NonNull
  public final AppCompatImageView ivPin;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivProfileDeactivated;

  @NonNull
  public final AppCompatImageView ivProfileDim;

  @NonNull
  public final AppCompatImageView ivProfileWorkStatusBadge;

  @NonNull
  public final TextView tvAdmissionConfirmation;

  @NonNull
  public final TextView tvBadgeCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatImageView tvSpaceBadge;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Seventeen child views follow the root in this constructor. Many share the AppCompatImageView
   * or TextView type, so passing them in the wrong order compiles but wires the wrong views.
   */
  public ConvoListConvoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmoticonView emEmoticon, @NonNull AppCompatImageView ivAlarm,
      @NonNull AppCompatImageView ivBadgeError, @NonNull AppCompatImageView ivInputLock,
      @NonNull AppCompatImageView ivPin, @NonNull AppCompatImageView ivProfile,
      @NonNull AppCompatImageView ivProfileDeactivated, @NonNull AppCompatImageView ivProfileDim,
      @NonNull AppCompatImageView ivProfileWorkStatusBadge,
      @NonNull TextView tvAdmissionConfirmation, @NonNull TextView tvBadgeCount,
      @NonNull TextView tvCount, @NonNull TextView tvDate, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull AppCompatImageView tvSpaceBadge,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.emEmoticon = emEmoticon;
    this.ivAlarm = ivAlarm;
    this.ivBadgeError = ivBadgeError;
    this.ivInputLock = ivInputLock;
    this.ivPin = ivPin;
    this.ivProfile = ivProfile;
    this.ivProfileDeactivated = ivProfileDeactivated;
    this.ivProfileDim = ivProfileDim;
    this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
    this.tvAdmissionConfirmation = tvAdmissionConfirmation;
    this.tvBadgeCount = tvBadgeCount;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvSpaceBadge = tvSpaceBadge;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private root that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ConvoListConvoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoListConvoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params suited to parent, such as a
    // RecyclerView, without adding it. An adapter should pass false for attachToParent.
    View root = inflater.inflate(R.layout.convo_list_convo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoListConvoItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here with id left at the ID just searched, so the message names
    // the first absent view.
    missingId: {
      id = R.id.em_emoticon;
      EmoticonView emEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (emEmoticon == null) {
        break missingId;
      }

      id = R.id.iv_alarm;
      AppCompatImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_badge_error;
      AppCompatImageView ivBadgeError = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeError == null) {
        break missingId;
      }

      id = R.id.iv_input_lock;
      AppCompatImageView ivInputLock = ViewBindings.findChildViewById(rootView, id);
      if (ivInputLock == null) {
        break missingId;
      }

      id = R.id.iv_pin;
      AppCompatImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_deactivated;
      AppCompatImageView ivProfileDeactivated = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDeactivated == null) {
        break missingId;
      }

      id = R.id.iv_profile_dim;
      AppCompatImageView ivProfileDim = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDim == null) {
        break missingId;
      }

      // Every image overlay, including this work-status badge, is required. A layout without it
      // makes bind throw instead of returning a partly filled holder.
      id = R.id.iv_profile_work_status_badge;
      AppCompatImageView ivProfileWorkStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileWorkStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_admission_confirmation;
      TextView tvAdmissionConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionConfirmation == null) {
        break missingId;
      }

      id = R.id.tv_badge_count;
      TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tv_space_badge is assigned to an AppCompatImageView. If the view with that ID is not one,
      // the assignment throws ClassCastException rather than yielding null.
      id = R.id.tv_space_badge;
      AppCompatImageView tvSpaceBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceBadge == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the argument order mirrors the constructor.
      return new ConvoListConvoItemBinding((ConstraintLayout) rootView, emEmoticon, ivAlarm,
          ivBadgeError, ivInputLock, ivPin, ivProfile, ivProfileDeactivated, ivProfileDim,
          ivProfileWorkStatusBadge, tvAdmissionConfirmation, tvBadgeCount, tvCount, tvDate,
          tvMessage, tvName, tvSpaceBadge, tvType);
    }
    // Resolves the failing numeric ID to its resource name, which appears in the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
