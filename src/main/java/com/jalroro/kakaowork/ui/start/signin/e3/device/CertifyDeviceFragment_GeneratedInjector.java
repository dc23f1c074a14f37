/*
 * Declares the hook that injects a CertifyDeviceFragment when its component calls it.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.device;

public interface CertifyDeviceFragment_GeneratedInjector {
  void injectCertifyDeviceFragment();
}
