/*
 * Declares a no-argument injection hook that the file-contents fragment base calls on first
 * attach.
 */
package com.jalroro.kakaowork.ui.conversation.contents;

public interface ConvoFileContentsFragment_GeneratedInjector {
  void injectConvoFileContentsFragment();
}
