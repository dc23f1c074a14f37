package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.ui.widget.EmoticonView;

/**
 * View binding for a conversation result row. getRoot returns the root field, which the
 * constructor fills from its root argument.
 */
public final class SearchResultConvoItemBinding implements ViewBinding {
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

  /**
   * This field backs getRoot.
   */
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

  /**
   * An image view despite the tv prefix. Use it as AppCompatImageView, not as text.
   */
  @NonNull
  public final AppCompatImageView tvSpaceBadge;

  /**
   * The only AppCompatTextView here; the other text fields are plain TextView.
   */
  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Each argument is stored unchanged. Many parameters share a type, so swapping two still
   * compiles but wires the wrong widgets; keep callers in this order.
   */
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
    return root;
  }
}
