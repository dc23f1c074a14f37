/*
 * Injector contract that the activity component must implement for new-post activities.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post;

public interface NewPostActivity_GeneratedInjector {
  void injectNewPostActivity(NewPostActivity newPostActivity);
}
