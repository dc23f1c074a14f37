/*
 * Performs the one-time member injection of the workboard filter activity when its context becomes
 * available. It checks and sets the activity's injected flag, obtains the component through
 * generatedComponent() and calls its injection method.
 */
package com.jalroro.kakaowork.ui.search.picker_workboard_filter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class WorkboardFilterActivityOnContextAvailableListener implements OnContextAvailableListener{
  public WorkboardFilterActivityOnContextAvailableListener(final Hilt_WorkboardFilterActivity hiltActivity) {
    this.hiltActivity = hiltActivity;
  }

  public final Hilt_WorkboardFilterActivity hiltActivity;

  @Override
  public final void onContextAvailable(final Context context) {
    Hilt_WorkboardFilterActivity activity = hiltActivity;
    if (!activity.injected) {
      // The flag is set before injecting, so any repeated callback skips injection.
      activity.injected = true;
      WorkboardFilterActivity_GeneratedInjector injector = (WorkboardFilterActivity_GeneratedInjector) activity.generatedComponent();
      // The activity must be the concrete subclass being injected
      WorkboardFilterActivity workboardFilterActivity = (WorkboardFilterActivity) activity;
      injector.injectWorkboardFilterActivity();
    }
  }
}
