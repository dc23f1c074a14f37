/*
 * Injection entry point that Hilt_AgitRedirectFragment calls once on its component.
 */
package com.jalroro.kakaowork.ui.main.workboard;

public interface AgitRedirectFragment_GeneratedInjector {
  void injectAgitRedirectFragment();
}
