/*
 * The activity component is cast to this interface, then its one call injects.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_grid;

public interface BoardGridListActivity_GeneratedInjector {
  void injectBoardGridListActivity();
}
