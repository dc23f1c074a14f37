package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CameraQuickPickerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraPicker;

  /**
   * rootView and cameraPicker are both ConstraintLayout, with the root first; a swapped call still
   * compiles.
   */
  public CameraQuickPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraPicker) {
    this.rootView = rootView;
    this.cameraPicker = cameraPicker;
  }

}
