package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.ui.widget.EmoticonView;

/**
 * rootView is private here, unlike in several sibling bindings, so the row root is reachable only
 * through getRoot().
 */
public final class ConvoListConvoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * This field is an image view despite its tv prefix. Treat it as an image, not as text.
   */
  @NonNull
  public final AppCompatImageView tvSpaceBadge;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * The constructor takes eighteen views, and many of them share AppCompatImageView or TextView. A
   * swapped argument compiles without error and silently binds the wrong view, so match the
   * parameter order exactly.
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

  /**
   * Returns the private rootView. The row has no other public handle to its root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
