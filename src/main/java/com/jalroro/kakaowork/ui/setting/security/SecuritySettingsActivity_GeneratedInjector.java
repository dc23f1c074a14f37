/*
 * Declares the injection call that Hilt_SecuritySettingsActivity makes on its component.
 */
package com.jalroro.kakaowork.ui.setting.security;

public interface SecuritySettingsActivity_GeneratedInjector {
  void injectSecuritySettingsActivity();
}
