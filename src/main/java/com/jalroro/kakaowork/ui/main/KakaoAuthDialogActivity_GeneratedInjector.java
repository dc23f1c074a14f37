/*
 * Declares the component method that injects the KakaoAuthDialogActivity passed to it.
 */
package com.jalroro.kakaowork.ui.main;

public interface KakaoAuthDialogActivity_GeneratedInjector {
  void injectKakaoAuthDialogActivity(KakaoAuthDialogActivity kakaoAuthDialogActivity);
}
