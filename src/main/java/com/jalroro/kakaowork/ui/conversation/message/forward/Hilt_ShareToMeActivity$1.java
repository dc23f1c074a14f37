package com.jalroro.kakaowork.ui.conversation.message.forward;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Performs one-time injection for ShareToMeActivity.
 */
public final class Hilt_ShareToMeActivity$1 implements OnContextAvailableListener {
  public Hilt_ShareToMeActivity$1(final Hilt_ShareToMeActivity this$0) {
    this.host = this$0;
  }

  public final Hilt_ShareToMeActivity host;

  @Override
  public final void onContextAvailable(Context context) {
    // Setting the flag before injecting ensures only one injection per instance.
    if (!host.injected) {
      host.injected = true;
      ((ShareToMeActivity_GeneratedInjector) host.generatedComponent()).injectShareToMeActivity(((ShareToMeActivity) host));
    }
  }
}
