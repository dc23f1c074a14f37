/*
 * Declares the one hook that Hilt_JoinableGridPickActivity calls to inject dependencies.
 */
package com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick;

public interface JoinableGridPickActivity_GeneratedInjector {
  void injectJoinableGridPickActivity();
}
