/*
 * Injection entry point that the activity's Hilt component is cast to.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide;

public interface E3V2GuideDialogActivity_GeneratedInjector {
  void injectE3V2GuideDialogActivity();
}
