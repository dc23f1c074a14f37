/*
 * Declares the one hook that Hilt_BoardMemberListActivity calls to inject dependencies.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_member;

public interface BoardMemberListActivity_GeneratedInjector {
  void injectBoardMemberListActivity();
}
