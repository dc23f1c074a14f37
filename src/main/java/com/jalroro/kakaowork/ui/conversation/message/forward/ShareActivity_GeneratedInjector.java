/*
 * Declares the injection call that Hilt_ShareActivity makes on its component.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward;

public interface ShareActivity_GeneratedInjector {
  void injectShareActivity(ShareActivity shareActivity);
}
