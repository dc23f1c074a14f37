/*
 * Declares a no-argument hook called by Hilt_AlarmSettingPickerActivity on first context.
 */
package com.jalroro.kakaowork.ui.setting.alarm;

public interface AlarmSettingPickerActivity_GeneratedInjector {
  void injectAlarmSettingPickerActivity();
}
