/*
 * Declares the call that injects a given MediaPickerActivity instance.
 */
package com.jalroro.kakaowork.ui.mediapicker;

public interface MediaPickerActivity_GeneratedInjector {
  void injectMediaPickerActivity(MediaPickerActivity mediaPickerActivity);
}
