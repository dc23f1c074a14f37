/*
 * Injector contract that the component implements for post-detail activities.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail;

public interface PostDetailActivity_GeneratedInjector {
  void injectPostDetailActivity(PostDetailActivity postDetailActivity);
}
