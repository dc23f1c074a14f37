/*
 * The no-argument call that Hilt_AdminSettingActivity makes once on its activity component.
 */
package com.jalroro.kakaowork.ui.setting.admin;

public interface AdminSettingActivity_GeneratedInjector {
  void injectAdminSettingActivity();
}
