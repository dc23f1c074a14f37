package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.ui.widget.EmoticonView;

/**
 * The private rootView and the public root are separate fields of the same type. They may hold
 * different views.
 */
public final class ConvoPickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final EmoticonView emEmoticon;

  @NonNull
  public final AppCompatImageView ivAlarm;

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
   * This is not what getRoot() returns. Use getRoot() for the row itself.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  /**
   * This field is an image view despite its tv prefix.
   */
  @NonNull
  public final AppCompatImageView tvSpaceBadge;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * rootView comes first and root is passed separately. The two ConstraintLayout arguments compile
   * in either order, so keep them distinct.
   */
  public ConvoPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull EmoticonView emEmoticon,
      @NonNull AppCompatImageView ivAlarm, @NonNull AppCompatImageView ivInputLock,
      @NonNull AppCompatImageView ivPin, @NonNull AppCompatImageView ivProfile,
      @NonNull AppCompatImageView ivProfileDeactivated, @NonNull AppCompatImageView ivProfileDim,
      @NonNull AppCompatImageView ivProfileWorkStatusBadge, @NonNull ConstraintLayout root,
      @NonNull TextView tvCount, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull AppCompatImageView tvSpaceBadge, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.emEmoticon = emEmoticon;
    this.ivAlarm = ivAlarm;
    this.ivInputLock = ivInputLock;
    this.ivPin = ivPin;
    this.ivProfile = ivProfile;
    this.ivProfileDeactivated = ivProfileDeactivated;
    this.ivProfileDim = ivProfileDim;
    this.ivProfileWorkStatusBadge = ivProfileWorkStatusBadge;
    this.root = root;
    this.tvCount = tvCount;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvSpaceBadge = tvSpaceBadge;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
