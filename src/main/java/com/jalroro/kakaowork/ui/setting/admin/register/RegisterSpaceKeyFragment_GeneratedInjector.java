/*
 * Interface the fragment's component is cast to; the first onAttach calls it.
 */
package com.jalroro.kakaowork.ui.setting.admin.register;

public interface RegisterSpaceKeyFragment_GeneratedInjector {
  void injectRegisterSpaceKeyFragment();
}
