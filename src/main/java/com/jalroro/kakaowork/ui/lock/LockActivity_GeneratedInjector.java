/*
 * Declares the component method that injects the LockActivity instance it receives.
 */
package com.jalroro.kakaowork.ui.lock;

public interface LockActivity_GeneratedInjector {
  void injectLockActivity(LockActivity lockActivity);
}
