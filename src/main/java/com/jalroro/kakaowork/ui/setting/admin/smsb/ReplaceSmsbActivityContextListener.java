/*
 * Listener that injects the activity when its context becomes available, at most once per activity
 * instance. It checks and sets the injected flag it shares with the activity.
 */
package com.jalroro.kakaowork.ui.setting.admin.smsb;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ReplaceSmsbActivityContextListener implements OnContextAvailableListener {
  public final Hilt_ReplaceSmsbActivity activity;

  public ReplaceSmsbActivityContextListener(final Hilt_ReplaceSmsbActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is raised before injection, so a repeated callback returns at the guard.
    activity.injected = true;
    ReplaceSmsbActivity_GeneratedInjector injector =
        (ReplaceSmsbActivity_GeneratedInjector) activity.generatedComponent();
    ReplaceSmsbActivity replaceSmsbActivity = (ReplaceSmsbActivity) activity;
    injector.injectReplaceSmsbActivity();
  }
}
