/*
 * Injector contract for notification-list activities. Its single method takes no arguments.
 */
package com.jalroro.kakaowork.ui.main.workboard.notification_list;

public interface NotificationListActivity_GeneratedInjector {
  void injectNotificationListActivity();
}
