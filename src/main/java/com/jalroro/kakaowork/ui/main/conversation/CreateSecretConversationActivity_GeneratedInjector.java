/*
 * Declares a no-argument injection call for CreateSecretConversationActivity.
 */
package com.jalroro.kakaowork.ui.main.conversation;

public interface CreateSecretConversationActivity_GeneratedInjector {
  void injectCreateSecretConversationActivity();
}
