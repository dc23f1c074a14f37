/*
 * Declares the call that injects a ShortcutListActivity's fields from its component.
 */
package com.jalroro.kakaowork.ui.main.bot;

public interface ShortcutListActivity_GeneratedInjector {
  void injectShortcutListActivity(ShortcutListActivity shortcutListActivity);
}
