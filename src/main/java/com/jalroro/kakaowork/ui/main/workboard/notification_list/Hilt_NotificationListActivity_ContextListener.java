/*
 * Listener that injects a notification-list activity once its context is ready. It does this by
 * casting the activity's component to the injector interface and calling its argument-free method.
 */
package com.jalroro.kakaowork.ui.main.workboard.notification_list;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_NotificationListActivity_ContextListener implements OnContextAvailableListener {
  public final Hilt_NotificationListActivity owner;

  public Hilt_NotificationListActivity_ContextListener(Hilt_NotificationListActivity owner) {
    this.owner = owner;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_NotificationListActivity activity = owner;
    // Setting the flag first means any later callback skips injection.
    if (!activity.injected) {
      activity.injected = true;
      NotificationListActivity_GeneratedInjector injector = (NotificationListActivity_GeneratedInjector) activity.generatedComponent();
      // This cast throws ClassCastException if the owner is not a NotificationListActivity.
      NotificationListActivity notificationListActivity = (NotificationListActivity) activity;
      injector.injectNotificationListActivity();
    }
  }
}
