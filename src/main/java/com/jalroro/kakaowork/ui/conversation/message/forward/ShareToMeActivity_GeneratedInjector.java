/*
 * Declares the injection call that Hilt_ShareToMeActivity makes on its component.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward;

public interface ShareToMeActivity_GeneratedInjector {
  void injectShareToMeActivity(ShareToMeActivity shareToMeActivity);
}
