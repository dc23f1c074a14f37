/*
 * Declares a no-argument injection hook that Hilt_ConvoInfoActivity calls once.
 */
package com.jalroro.kakaowork.ui.conversation.convoinfo;

public interface ConvoInfoActivity_GeneratedInjector {
  void injectConvoInfoActivity();
}
