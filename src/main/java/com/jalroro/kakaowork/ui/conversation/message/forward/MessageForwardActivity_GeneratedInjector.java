/*
 * Declares the argument-free injection call used by Hilt_MessageForwardActivity.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward;

public interface MessageForwardActivity_GeneratedInjector {
  void injectMessageForwardActivity();
}
