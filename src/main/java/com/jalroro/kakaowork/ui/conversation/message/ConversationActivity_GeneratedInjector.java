/*
 * Declares the injection call that Hilt_ConversationActivity makes on its activity component.
 */
package com.jalroro.kakaowork.ui.conversation.message;

public interface ConversationActivity_GeneratedInjector {
  void injectConversationActivity(ConversationActivity conversationActivity);
}
