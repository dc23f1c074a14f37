/*
 * Declares the hook that sets a ConvoLinkContentsFragment's injected fields from its component.
 */
package com.jalroro.kakaowork.ui.conversation.contents;

public interface ConvoLinkContentsFragment_GeneratedInjector {
  void injectConvoLinkContentsFragment(ConvoLinkContentsFragment convoLinkContentsFragment);
}
