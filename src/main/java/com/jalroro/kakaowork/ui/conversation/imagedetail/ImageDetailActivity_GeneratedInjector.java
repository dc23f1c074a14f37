/*
 * Declares the hook that injects dependencies into an ImageDetailActivity instance.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail;

public interface ImageDetailActivity_GeneratedInjector {
  void injectImageDetailActivity(ImageDetailActivity imageDetailActivity);
}
