/*
 * Declares the single injection hook Hilt_CodeVerificationFragment calls once on first attach.
 */
package com.jalroro.kakaowork.ui.start.signin.code;

public interface CodeVerificationFragment_GeneratedInjector {
  void injectCodeVerificationFragment();
}
