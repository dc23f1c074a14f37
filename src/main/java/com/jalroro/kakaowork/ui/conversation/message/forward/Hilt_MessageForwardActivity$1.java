package com.jalroro.kakaowork.ui.conversation.message.forward;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects Hilt_MessageForwardActivity once, when a context becomes available.
 */
public final class Hilt_MessageForwardActivity$1 implements OnContextAvailableListener {
  public Hilt_MessageForwardActivity$1(final Hilt_MessageForwardActivity this$0) {
    this.host = this$0;
  }

  public final Hilt_MessageForwardActivity host;

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so repeated callbacks do nothing.
    if (!host.injected) {
      host.injected = true;
      ((MessageForwardActivity_GeneratedInjector) host.generatedComponent()).injectMessageForwardActivity();
    }
  }
}
