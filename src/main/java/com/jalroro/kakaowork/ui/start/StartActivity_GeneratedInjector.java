/*
 * Declares the single injection hook Hilt_StartActivity calls once on context availability.
 */
package com.jalroro.kakaowork.ui.start;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity();
}
