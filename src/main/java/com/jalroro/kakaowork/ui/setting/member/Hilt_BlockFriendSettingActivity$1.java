package com.jalroro.kakaowork.ui.setting.member;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that injects its owner the first time a context is available.
 */
public final class Hilt_BlockFriendSettingActivity$1 implements OnContextAvailableListener {
  public final Hilt_BlockFriendSettingActivity owner;

  public Hilt_BlockFriendSettingActivity$1(final Hilt_BlockFriendSettingActivity owner) {
    this.owner = owner;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_BlockFriendSettingActivity activity = owner;
    if (!activity.injected) {
      // The flag is set before the component is fetched, so a failure there is not retried.
      activity.injected = true;
      BlockFriendSettingActivity_GeneratedInjector injector = (BlockFriendSettingActivity_GeneratedInjector) activity.generatedComponent();
      BlockFriendSettingActivity blockFriendSettingActivity = (BlockFriendSettingActivity) activity;
      injector.injectBlockFriendSettingActivity();
    }
  }
}
