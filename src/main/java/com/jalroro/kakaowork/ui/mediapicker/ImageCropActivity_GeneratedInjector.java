/*
 * Declares the single call that injects the crop activity.
 */
package com.jalroro.kakaowork.ui.mediapicker;

public interface ImageCropActivity_GeneratedInjector {
  void injectImageCropActivity();
}
