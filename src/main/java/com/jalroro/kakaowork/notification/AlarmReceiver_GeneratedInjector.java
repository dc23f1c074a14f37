/*
 * Declares the hook that sets an AlarmReceiver's injected fields from its component.
 */
package com.jalroro.kakaowork.notification;

public interface AlarmReceiver_GeneratedInjector {
  void injectAlarmReceiver(AlarmReceiver alarmReceiver);
}
