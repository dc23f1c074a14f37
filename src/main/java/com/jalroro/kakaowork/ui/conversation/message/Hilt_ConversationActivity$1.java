package com.jalroro.kakaowork.ui.conversation.message;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * One-shot injector registered by Hilt_ConversationActivity.
 */
public final class Hilt_ConversationActivity$1 implements OnContextAvailableListener {
  public Hilt_ConversationActivity$1(final Hilt_ConversationActivity this$0) {
    this.host = this$0;
  }

  public final Hilt_ConversationActivity host;

  @Override
  public final void onContextAvailable(Context context) {
    // The flag keeps injection to one run per activity, even if the context becomes available
    // again.
    if (!host.injected) {
      host.injected = true;
      ((ConversationActivity_GeneratedInjector) host.generatedComponent()).injectConversationActivity(((ConversationActivity) host));
    }
  }
}
