/*
 * View binding for search_result_convo_item, a ConstraintLayout row holding an emoticon view,
 * eight image views for badges, locks, pins and profile layers, several text views for name,
 * message, date and counts, and a type label. inflate builds the tree and calls bind. bind
 * resolves each child by id in a fixed order, takes the root from the passed view itself and then
 * builds the binding, or throws a NullPointerException naming the first id not found. The fields
 * are final, so a binding always points at the views it was created with.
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

public final class SearchResultConvoItemBinding implements ViewBinding {
  /**
   * Holds the bound view; when built through bind it is the same object as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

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
  public final ConstraintLayout root;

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

  public SearchResultConvoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmoticonView emEmoticon, @NonNull AppCompatImageView ivAlarm,
      @NonNull AppCompatImageView ivBadgeError, @NonNull AppCompatImageView ivInputLock,
      @NonNull AppCompatImageView ivPin, @NonNull AppCompatImageView ivProfile,
      @NonNull AppCompatImageView ivProfileDeactivated, @NonNull AppCompatImageView ivProfileDim,
      @NonNull AppCompatImageView ivProfileWorkStatusBadge,
      @NonNull ConstraintLayout root, @NonNull TextView tvAdmissionConfirmation,
      @NonNull TextView tvBadgeCount, @NonNull TextView tvCount, @NonNull TextView tvDate,
      @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull AppCompatImageView tvSpaceBadge, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    // Both root fields are set from separate parameters; bind passes the same view for each.
    this.root = root;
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
    // Returns root rather than rootView; for a binding made by bind the two are the same view, so
    // callers see no difference.
    return root;
  }

  @NonNull
  public static SearchResultConvoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultConvoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout params.
    View root = inflater.inflate(R.layout.search_result_convo_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultConvoItemBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before the lookup, so a break leaves id naming the missing view; if
    // iv_pin is absent, id is R.id.iv_pin and the message names it.
    missingId: {
      id = R.id.em_emoticon;
      // The generic lookup is cast to EllipsizeTextView-style typed locals like this one, so a
      // view of the wrong class with this id throws a ClassCastException instead.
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

      id = R.id.iv_profile_work_status_badge;
      AppCompatImageView ivProfileWorkStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileWorkStatusBadge == null) {
        break missingId;
      }

      // The root is cast from rootView instead of being searched for, because findChildViewById
      // only looks below rootView; this cast throws a ClassCastException if the layout root is not
      // a ConstraintLayout, and it runs only after the nine earlier ids were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Lookups continue after the cast, so a missing id from here on is still reported by name.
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

      // rootView is cast a second time here and passed alongside root, so both fields hold the
      // same view.
      return new SearchResultConvoItemBinding((ConstraintLayout) rootView, emEmoticon, ivAlarm,
          ivBadgeError, ivInputLock, ivPin, ivProfile, ivProfileDeactivated, ivProfileDim,
          ivProfileWorkStatusBadge, root, tvAdmissionConfirmation, tvBadgeCount, tvCount, tvDate,
          tvMessage, tvName, tvSpaceBadge, tvType);
    }
    // The message uses the full resource name of the id left in id, for example the tv_type id
    // when that is the only view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
