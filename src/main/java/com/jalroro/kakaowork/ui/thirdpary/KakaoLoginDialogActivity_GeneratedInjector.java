/*
 * Interface the Hilt component is cast to for injecting a KakaoLoginDialogActivity.
 */
package com.jalroro.kakaowork.ui.thirdpary;

public interface KakaoLoginDialogActivity_GeneratedInjector {
   void injectKakaoLoginDialogActivity(KakaoLoginDialogActivity activity);
}
