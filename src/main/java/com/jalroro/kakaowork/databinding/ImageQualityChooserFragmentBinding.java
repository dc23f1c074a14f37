package com.jalroro.kakaowork.databinding;

import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageQualityChooserFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton btnHigh;

  @NonNull
  public final RadioButton btnNormal;

  @NonNull
  public final RadioButton btnOriginal;

  /**
   * The three RadioButton arguments share one type; their order, high, normal, original, alone
   * decides which field gets which view.
   */
  public ImageQualityChooserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btnHigh, @NonNull RadioButton btnNormal,
      @NonNull RadioButton btnOriginal) {
    this.rootView = rootView;
    this.btnHigh = btnHigh;
    this.btnNormal = btnNormal;
    this.btnOriginal = btnOriginal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
