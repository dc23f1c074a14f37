/*
 * Method the component implements to inject an IAMSignUpFragment.
 */
package com.jalroro.kakaowork.ui.start.signup.iam;

public interface IAMSignUpFragment_GeneratedInjector {
  void injectIAMSignUpFragment(IAMSignUpFragment iAMSignUpFragment);
}
