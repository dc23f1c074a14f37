/*
 * Declares one no-argument method, injectDeviceRecoveryListFragment, for a component to implement.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery;

public interface DeviceRecoveryListFragment_GeneratedInjector {
  void injectDeviceRecoveryListFragment();
}
