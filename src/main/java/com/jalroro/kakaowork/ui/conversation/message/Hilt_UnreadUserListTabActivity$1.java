package com.jalroro.kakaowork.ui.conversation.message;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Single-use injection hook for Hilt_UnreadUserListTabActivity.
 */
public final class Hilt_UnreadUserListTabActivity$1 implements OnContextAvailableListener {
  public Hilt_UnreadUserListTabActivity$1(final Hilt_UnreadUserListTabActivity this$0) {
    this.host = this$0;
  }

  public final Hilt_UnreadUserListTabActivity host;

  @Override
  public final void onContextAvailable(Context context) {
    // The injected flag prevents a second inject call if the context becomes available again.
    if (!host.injected) {
      host.injected = true;
      ((UnreadUserListTabActivity_GeneratedInjector) host.generatedComponent()).injectUnreadUserListTabActivity();
    }
  }
}
