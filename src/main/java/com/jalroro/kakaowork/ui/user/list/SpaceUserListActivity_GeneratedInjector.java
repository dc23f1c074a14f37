/*
 * One no-argument hook; Hilt_SpaceUserListActivity casts its component to this type and calls it
 * once the context is available.
 */
package com.jalroro.kakaowork.ui.user.list;

public interface SpaceUserListActivity_GeneratedInjector {
  void injectSpaceUserListActivity();
}
