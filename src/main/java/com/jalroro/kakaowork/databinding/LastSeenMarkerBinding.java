package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.DottedBorderView;

public final class LastSeenMarkerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child reference held; DottedBorderView is the app's own widget type.
   */
  @NonNull
  public final DottedBorderView itemCaptureSelector;

  public LastSeenMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DottedBorderView itemCaptureSelector) {
    this.rootView = rootView;
    this.itemCaptureSelector = itemCaptureSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
