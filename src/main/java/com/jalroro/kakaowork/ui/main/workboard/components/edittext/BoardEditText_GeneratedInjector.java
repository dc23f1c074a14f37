/*
 * Declares the one hook that Hilt_BoardEditText calls to inject dependencies.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext;

public interface BoardEditText_GeneratedInjector {
  void injectBoardEditText();
}
