/*
 * Injection entry point the background color listener calls on the cast component.
 */
package com.jalroro.kakaowork.ui.setting.conversation;

public interface ConvoBgColorActivity_GeneratedInjector {
  void injectConvoBgColorActivity();
}
