/*
 * Declares a no-argument injection hook that the media-contents fragment base calls on first
 * attach.
 */
package com.jalroro.kakaowork.ui.conversation.contents;

public interface ConvoMediaContentsFragment_GeneratedInjector {
  void injectConvoMediaContentsFragment();
}
