/*
 * Listener that injects the activity when its context becomes available, at most once per activity
 * instance. It does this through the injected flag it shares with the activity.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SetE3LevelActivityContextListener implements OnContextAvailableListener {
  public final Hilt_SetE3LevelActivity activity;

  public SetE3LevelActivityContextListener(final Hilt_SetE3LevelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is set before the injector runs, so any later callback returns at the check above.
    activity.injected = true;
    SetE3LevelActivity_GeneratedInjector injector =
        (SetE3LevelActivity_GeneratedInjector) activity.generatedComponent();
    SetE3LevelActivity setE3LevelActivity = (SetE3LevelActivity) activity;
    injector.injectSetE3LevelActivity();
  }
}
