package com.jalroro.kakaowork.ui.conversation.message.forward;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects ShareActivity once through its activity component.
 */
public final class Hilt_ShareActivity$1 implements OnContextAvailableListener {
  public Hilt_ShareActivity$1(final Hilt_ShareActivity this$0) {
    this.host = this$0;
  }

  public final Hilt_ShareActivity host;

  @Override
  public final void onContextAvailable(Context context) {
    // The injected flag makes repeated context callbacks do nothing.
    if (!host.injected) {
      host.injected = true;
      ((ShareActivity_GeneratedInjector) host.generatedComponent()).injectShareActivity(((ShareActivity) host));
    }
  }
}
