/*
 * Declares the single injection hook Hilt_StartFragment calls once on first attach.
 */
package com.jalroro.kakaowork.ui.start;

public interface StartFragment_GeneratedInjector {
  void injectStartFragment();
}
