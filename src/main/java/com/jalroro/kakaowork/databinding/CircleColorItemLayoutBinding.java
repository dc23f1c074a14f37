package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.mediapicker.widget.ColorSetItemView;

/**
 * Binding for one color item: a LinearLayout root holding a single ColorSetItemView.
 */
public final class CircleColorItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ColorSetItemView colorSetItemView;

  public CircleColorItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ColorSetItemView colorSetItemView) {
    this.rootView = rootView;
    this.colorSetItemView = colorSetItemView;
  }
}
