package com.jalroro.kakaowork.ui.conversation.message;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that injects LongTextViewerActivity the first time a context is available.
 */
public final class Hilt_LongTextViewerActivity$1 implements OnContextAvailableListener {
  public Hilt_LongTextViewerActivity$1(final Hilt_LongTextViewerActivity this$0) {
    this.host = this$0;
  }

  public final Hilt_LongTextViewerActivity host;

  @Override
  public final void onContextAvailable(Context context) {
    // Setting the flag first guarantees a single injection per activity instance.
    if (!host.injected) {
      host.injected = true;
      ((LongTextViewerActivity_GeneratedInjector) host.generatedComponent()).injectLongTextViewerActivity(((LongTextViewerActivity) host));
    }
  }
}
