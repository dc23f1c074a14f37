/*
 * Declares the hook that sets a ConvoContentsActivity's injected fields from its component.
 */
package com.jalroro.kakaowork.ui.conversation.contents;

public interface ConvoContentsActivity_GeneratedInjector {
  void injectConvoContentsActivity(ConvoContentsActivity convoContentsActivity);
}
