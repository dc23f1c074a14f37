/*
 * Declares the one no-argument call that injects a notice-list activity.
 */
package com.jalroro.kakaowork.ui.conversation.notice;

public interface NoticeListActivity_GeneratedInjector {
  void injectNoticeListActivity();
}
