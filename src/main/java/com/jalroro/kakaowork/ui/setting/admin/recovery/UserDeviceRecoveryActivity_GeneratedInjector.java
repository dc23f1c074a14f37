/*
 * The no-argument call that Hilt_UserDeviceRecoveryActivity makes once on its component.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery;

public interface UserDeviceRecoveryActivity_GeneratedInjector {
  void injectUserDeviceRecoveryActivity();
}
