/*
 * Declares the component method that injects a given MainActivity instance.
 */
package com.jalroro.kakaowork.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
