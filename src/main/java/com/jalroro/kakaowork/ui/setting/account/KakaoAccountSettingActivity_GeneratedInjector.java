/*
 * Declares the single injection entry point that the activity's component is cast to by its
 * listener.
 */
package com.jalroro.kakaowork.ui.setting.account;

public interface KakaoAccountSettingActivity_GeneratedInjector {
  void injectKakaoAccountSettingActivity();
}
