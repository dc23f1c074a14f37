package com.jalroro.kakaowork.ui.start.signin.e3.e3v2;

/**
 * Declares the hook that injects an E3V2CertifyInfoFragment when its component calls it.
 */
public interface E3V2CertifyInfoFragment_GeneratedInjector {
  void injectE3V2CertifyInfoFragment();
}
