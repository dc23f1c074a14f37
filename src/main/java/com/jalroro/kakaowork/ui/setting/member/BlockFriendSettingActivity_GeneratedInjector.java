/*
 * Declares the injection call that Hilt_BlockFriendSettingActivity makes on its component.
 */
package com.jalroro.kakaowork.ui.setting.member;

public interface BlockFriendSettingActivity_GeneratedInjector {
  void injectBlockFriendSettingActivity();
}
