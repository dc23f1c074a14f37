/*
 * One no-argument hook; Hilt_SpaceUserListFragment casts its component to this type and calls it
 * on first attach.
 */
package com.jalroro.kakaowork.ui.user.list;

public interface SpaceUserListFragment_GeneratedInjector {
  void injectSpaceUserListFragment();
}
