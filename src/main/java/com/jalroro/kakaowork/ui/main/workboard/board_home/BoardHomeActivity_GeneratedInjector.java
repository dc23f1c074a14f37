package com.jalroro.kakaowork.ui.main.workboard.board_home;

/**
 * The component is cast to this type to inject the activity.
 */
public interface BoardHomeActivity_GeneratedInjector {
  void injectBoardHomeActivity();
}
