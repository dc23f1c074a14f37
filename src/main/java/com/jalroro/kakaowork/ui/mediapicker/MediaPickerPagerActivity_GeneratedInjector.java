/*
 * Declares the no-argument injection call for the pager activity.
 */
package com.jalroro.kakaowork.ui.mediapicker;

public interface MediaPickerPagerActivity_GeneratedInjector {
  void injectMediaPickerPagerActivity();
}
