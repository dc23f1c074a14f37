/*
 * Declares the hook through which the activity component injects ConvoUsersActivity; it takes no
 * argument.
 */
package com.jalroro.kakaowork.ui.conversation.users;

public interface ConvoUsersActivity_GeneratedInjector {
  void injectConvoUsersActivity();
}
