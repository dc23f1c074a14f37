/*
 * Declares the one hook that the activity's Hilt component is cast to so it can inject.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_image_list;

public interface BoardImageListActivity_GeneratedInjector {
  void injectBoardImageListActivity();
}
