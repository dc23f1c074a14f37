/*
 * Declares the injection call that Hilt_DataManagementActivity makes on its component.
 */
package com.jalroro.kakaowork.ui.setting.data;

public interface DataManagementActivity_GeneratedInjector {
  void injectDataManagementActivity();
}
