/*
 * Declares the single injection hook Hilt_GuideFragment calls once on first attach.
 */
package com.jalroro.kakaowork.ui.start.guide;

public interface GuideFragment_GeneratedInjector {
  void injectGuideFragment();
}
