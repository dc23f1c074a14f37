/*
 * Declares the no-argument call both onAttach overloads use to inject.
 */
package com.jalroro.kakaowork.ui.mediapicker.quality;

public interface ImageQualityChooserFragment_GeneratedInjector {
  void injectImageQualityChooserFragment();
}
