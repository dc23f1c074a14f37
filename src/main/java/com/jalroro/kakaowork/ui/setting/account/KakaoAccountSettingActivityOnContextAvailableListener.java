/*
 * Runs the one-time member injection of the activity behind Hilt_KakaoAccountSettingActivity when
 * its context is available. It tests and sets the injected flag, gets the component through
 * generatedComponent() and calls its injection method.
 */
package com.jalroro.kakaowork.ui.setting.account;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class KakaoAccountSettingActivityOnContextAvailableListener implements OnContextAvailableListener{
  public KakaoAccountSettingActivityOnContextAvailableListener(final Hilt_KakaoAccountSettingActivity hiltActivity) {
    this.hiltActivity = hiltActivity;
  }

  public final Hilt_KakaoAccountSettingActivity hiltActivity;

  @Override
  public final void onContextAvailable(final Context context) {
    Hilt_KakaoAccountSettingActivity activity = hiltActivity;
    if (!activity.injected) {
      // Setting the flag first makes any repeated context callback a no-op.
      activity.injected = true;
      KakaoAccountSettingActivity_GeneratedInjector injector = (KakaoAccountSettingActivity_GeneratedInjector) activity.generatedComponent();
      // The activity must be the concrete subclass being injected
      KakaoAccountSettingActivity kakaoAccountSettingActivity = (KakaoAccountSettingActivity) activity;
      injector.injectKakaoAccountSettingActivity();
    }
  }
}
