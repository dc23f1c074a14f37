package com.jalroro.kakaowork.databinding;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the font size screen. The four size buttons belong to radioFontSize, and the preview views
 * show the chosen size.
 */
public final class ConvoFontSizeSettingActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RadioButton btnLarge;

  @NonNull
  public final RadioButton btnNormal;

  @NonNull
  public final RadioButton btnSmall;

  @NonNull
  public final RadioButton btnVeryLarge;

  @NonNull
  public final AppCompatImageView ivPreviewOtherProfile;

  @NonNull
  public final RadioGroup radioFontSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvPreviewMyMessage;

  @NonNull
  public final AppCompatTextView tvPreviewOtherMessage;

  @NonNull
  public final AppCompatTextView tvPreviewOtherName;

  /**
   * The buttons are passed in name order (large, normal, small, very large), not in size order.
   * Two RadioButton arguments that swap places still compile but bind the wrong views.
   */
  public ConvoFontSizeSettingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioButton btnLarge, @NonNull RadioButton btnNormal, @NonNull RadioButton btnSmall,
      @NonNull RadioButton btnVeryLarge, @NonNull AppCompatImageView ivPreviewOtherProfile,
      @NonNull RadioGroup radioFontSize, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvPreviewMyMessage,
      @NonNull AppCompatTextView tvPreviewOtherMessage,
      @NonNull AppCompatTextView tvPreviewOtherName) {
    this.rootView = rootView;
    this.btnLarge = btnLarge;
    this.btnNormal = btnNormal;
    this.btnSmall = btnSmall;
    this.btnVeryLarge = btnVeryLarge;
    this.ivPreviewOtherProfile = ivPreviewOtherProfile;
    this.radioFontSize = radioFontSize;
    this.toolbar = toolbar;
    this.tvPreviewMyMessage = tvPreviewMyMessage;
    this.tvPreviewOtherMessage = tvPreviewOtherMessage;
    this.tvPreviewOtherName = tvPreviewOtherName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
