/*
 * Declares the hook that injects a RecoveryWithSmsbFragment when its component calls it.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2;

public interface RecoveryWithSmsbFragment_GeneratedInjector {
  void injectRecoveryWithSmsbFragment();
}
