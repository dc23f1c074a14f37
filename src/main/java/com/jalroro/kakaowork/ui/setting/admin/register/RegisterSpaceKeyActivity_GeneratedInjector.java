/*
 * Interface the activity's component is cast to; the listener calls its method once.
 */
package com.jalroro.kakaowork.ui.setting.admin.register;

public interface RegisterSpaceKeyActivity_GeneratedInjector {
  void injectRegisterSpaceKeyActivity();
}
