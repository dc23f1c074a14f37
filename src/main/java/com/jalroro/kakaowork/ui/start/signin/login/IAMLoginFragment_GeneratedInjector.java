/*
 * Method the component implements to inject an IAMLoginFragment.
 */
package com.jalroro.kakaowork.ui.start.signin.login;

public interface IAMLoginFragment_GeneratedInjector {
  void injectIAMLoginFragment(IAMLoginFragment iAMLoginFragment);
}
