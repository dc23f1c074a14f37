/*
 * Runs Hilt member injection for the guide dialog activity when the activity's context becomes
 * available, by casting its component to the injector interface.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class E3V2GuideDialogActivityContextListener implements OnContextAvailableListener {
  public final Hilt_E3V2GuideDialogActivity activity;

  public E3V2GuideDialogActivityContextListener(Hilt_E3V2GuideDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag lives on the activity and is set before the call, so a repeated callback does
    // nothing.
    if (!activity.injected) {
      activity.injected = true;
      E3V2GuideDialogActivity_GeneratedInjector injector =
          (E3V2GuideDialogActivity_GeneratedInjector) activity.generatedComponent();
      E3V2GuideDialogActivity target = (E3V2GuideDialogActivity) activity;
      injector.injectE3V2GuideDialogActivity();
    }
  }
}
