package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.DottedBorderView;

public final class FeedMessageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DottedBorderView itemCaptureSelector;

  @NonNull
  public final TextView tvText;

  /**
   * tvText comes first and rootView second. This differs from field order, so calls must follow
   * the parameter list.
   */
  public FeedMessageItemBinding(@NonNull TextView tvText, @NonNull ConstraintLayout rootView,
      @NonNull DottedBorderView itemCaptureSelector) {
    this.rootView = rootView;
    this.itemCaptureSelector = itemCaptureSelector;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
