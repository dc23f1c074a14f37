/*
 * Injector contract for filtered-posts activities, with one argument-free injection method.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts;

public interface FilteredPostsActivity_GeneratedInjector {
  void injectFilteredPostsActivity();
}
