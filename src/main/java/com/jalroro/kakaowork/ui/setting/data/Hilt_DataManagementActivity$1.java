package com.jalroro.kakaowork.ui.setting.data;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that injects its owner the first time a context is available.
 */
public final class Hilt_DataManagementActivity$1 implements OnContextAvailableListener {
  public final Hilt_DataManagementActivity owner;

  public Hilt_DataManagementActivity$1(final Hilt_DataManagementActivity owner) {
    this.owner = owner;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_DataManagementActivity activity = owner;
    if (!activity.injected) {
      // The flag is set before the component is fetched, so a failure there is not retried.
      activity.injected = true;
      DataManagementActivity_GeneratedInjector injector = (DataManagementActivity_GeneratedInjector) activity.generatedComponent();
      DataManagementActivity dataManagementActivity = (DataManagementActivity) activity;
      injector.injectDataManagementActivity();
    }
  }
}
