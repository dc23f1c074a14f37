/*
 * Listener that injects its activity the first time the activity's context becomes available. It
 * shares the injected flag with the activity, so later callbacks return without doing anything.
 */
package com.jalroro.kakaowork.ui.setting.admin.register;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RegisterSpaceKeyActivityContextListener
    implements OnContextAvailableListener {
  public final Hilt_RegisterSpaceKeyActivity activity;

  public RegisterSpaceKeyActivityContextListener(final Hilt_RegisterSpaceKeyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is set before the injector call, so any repeated callback stops at the guard above.
    activity.injected = true;
    RegisterSpaceKeyActivity_GeneratedInjector injector =
        (RegisterSpaceKeyActivity_GeneratedInjector) activity.generatedComponent();
    RegisterSpaceKeyActivity registerSpaceKeyActivity = (RegisterSpaceKeyActivity) activity;
    injector.injectRegisterSpaceKeyActivity();
  }
}
