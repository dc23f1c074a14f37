/*
 * Declares the one hook that Hilt_FixedBoardActivity calls to inject dependencies.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board;

public interface FixedBoardActivity_GeneratedInjector {
  void injectFixedBoardActivity();
}
