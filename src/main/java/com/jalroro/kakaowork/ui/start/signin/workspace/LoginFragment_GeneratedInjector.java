/*
 * Entry point the component implements, called once on attach.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment();
}
