/*
 * The fragment component is cast to this; its call injects the drawer.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home.side;

public interface BoardSideDrawerFragment_GeneratedInjector {
  void injectBoardSideDrawerFragment();
}
