/*
 * Declares the argument-free injection call used by Hilt_UnreadUserListTabActivity.
 */
package com.jalroro.kakaowork.ui.conversation.message;

public interface UnreadUserListTabActivity_GeneratedInjector {
  void injectUnreadUserListTabActivity();
}
