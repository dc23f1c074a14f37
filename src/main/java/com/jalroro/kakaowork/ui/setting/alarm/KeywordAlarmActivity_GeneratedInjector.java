/*
 * Declares the single injection entry point for the keyword alarm activity.
 */
package com.jalroro.kakaowork.ui.setting.alarm;

public interface KeywordAlarmActivity_GeneratedInjector {
  void injectKeywordAlarmActivity();
}
