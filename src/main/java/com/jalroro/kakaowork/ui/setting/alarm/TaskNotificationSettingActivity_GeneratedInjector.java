/*
 * Injection entry point that the task notification listener calls on the component.
 */
package com.jalroro.kakaowork.ui.setting.alarm;

public interface TaskNotificationSettingActivity_GeneratedInjector {
  void injectTaskNotificationSettingActivity();
}
