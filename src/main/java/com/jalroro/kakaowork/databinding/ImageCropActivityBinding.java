package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.mediapicker.widget.CropPinchZoomImageView;
import com.jalroro.kakaowork.ui.mediapicker.widget.CropZoneView;

/**
 * Crop screen binding; rootView is private and reached through getRoot().
 */
public final class ImageCropActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCancel;

  @NonNull
  public final AppCompatImageButton btnSave;

  /**
   * The four RadioButton fields are held independently; this class does nothing to make them
   * mutually exclusive.
   */
  @NonNull
  public final RadioButton fullSize;

  @NonNull
  public final RadioButton horizontalRectangleSize;

  @NonNull
  public final CropPinchZoomImageView pinchImage;

  @NonNull
  public final CropZoneView punchHole;

  @NonNull
  public final RadioButton squareSize;

  @NonNull
  public final RadioButton verticalRectangleSize;

  /**
   * Arguments follow field order, so swapping two same-typed arguments such as the RadioButtons
   * compiles but binds the wrong view.
   */
  public ImageCropActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnCancel, @NonNull AppCompatImageButton btnSave,
      @NonNull RadioButton fullSize, @NonNull RadioButton horizontalRectangleSize,
      @NonNull CropPinchZoomImageView pinchImage, @NonNull CropZoneView punchHole,
      @NonNull RadioButton squareSize, @NonNull RadioButton verticalRectangleSize) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.fullSize = fullSize;
    this.horizontalRectangleSize = horizontalRectangleSize;
    this.pinchImage = pinchImage;
    this.punchHole = punchHole;
    this.squareSize = squareSize;
    this.verticalRectangleSize = verticalRectangleSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
