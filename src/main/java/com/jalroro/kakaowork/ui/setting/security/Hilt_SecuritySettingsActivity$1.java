package com.jalroro.kakaowork.ui.setting.security;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that injects its owner the first time a context is available.
 */
public final class Hilt_SecuritySettingsActivity$1 implements OnContextAvailableListener {
  public final Hilt_SecuritySettingsActivity owner;

  public Hilt_SecuritySettingsActivity$1(final Hilt_SecuritySettingsActivity owner) {
    this.owner = owner;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_SecuritySettingsActivity activity = owner;
    if (!activity.injected) {
      // The flag is set before the component is fetched, so a failure there is not retried.
      activity.injected = true;
      SecuritySettingsActivity_GeneratedInjector injector = (SecuritySettingsActivity_GeneratedInjector) activity.generatedComponent();
      SecuritySettingsActivity securitySettingsActivity = (SecuritySettingsActivity) activity;
      injector.injectSecuritySettingsActivity();
    }
  }
}
