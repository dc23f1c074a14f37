/*
 * Declares the call that injects a BotListFragment's fields from its component.
 */
package com.jalroro.kakaowork.ui.main.bot;

public interface BotListFragment_GeneratedInjector {
  void injectBotListFragment(BotListFragment botListFragment);
}
