package com.jalroro.kakaowork.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.DottedBorderView;

/**
 * Holds a date divider row and its capture selection border.
 */
public final class DateMarkerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateDivider;

  @NonNull
  public final DottedBorderView itemCaptureSelector;

  /**
   * dateDivider comes before rootView, unlike in most sibling bindings. Positional callers must
   * follow this order.
   */
  public DateMarkerBinding(@NonNull TextView dateDivider,
      @NonNull ConstraintLayout rootView,
      @NonNull DottedBorderView itemCaptureSelector) {
    this.rootView = rootView;
    this.dateDivider = dateDivider;
    this.itemCaptureSelector = itemCaptureSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
