/*
 * Injects the account settings activity once, when its context becomes available. It tests and
 * sets the activity's injected flag, obtains the component through generatedComponent() and
 * invokes its injection method.
 */
package com.jalroro.kakaowork.ui.setting.account;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AccountSettingActivityOnContextAvailableListener implements OnContextAvailableListener{
  public AccountSettingActivityOnContextAvailableListener(final Hilt_AccountSettingActivity hiltActivity) {
    this.hiltActivity = hiltActivity;
  }

  public final Hilt_AccountSettingActivity hiltActivity;

  @Override
  public final void onContextAvailable(final Context context) {
    Hilt_AccountSettingActivity activity = hiltActivity;
    if (!activity.injected) {
      // The flag is raised before injection, so a later callback on the same activity does
      // nothing.
      activity.injected = true;
      AccountSettingActivity_GeneratedInjector injector = (AccountSettingActivity_GeneratedInjector) activity.generatedComponent();
      // The activity must be the concrete subclass being injected
      AccountSettingActivity accountSettingActivity = (AccountSettingActivity) activity;
      injector.injectAccountSettingActivity();
    }
  }
}
