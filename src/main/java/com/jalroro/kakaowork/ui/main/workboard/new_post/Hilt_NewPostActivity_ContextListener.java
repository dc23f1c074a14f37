/*
 * Listener that injects a new-post activity once the activity's context becomes available. It
 * casts the activity's component to the injector interface and passes it the activity.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_NewPostActivity_ContextListener implements OnContextAvailableListener {
  public final Hilt_NewPostActivity owner;

  public Hilt_NewPostActivity_ContextListener(Hilt_NewPostActivity owner) {
    this.owner = owner;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_NewPostActivity activity = owner;
    // The flag is set before injecting, so a repeated callback does nothing.
    if (!activity.injected) {
      activity.injected = true;
      ((NewPostActivity_GeneratedInjector) activity.generatedComponent())
          .injectNewPostActivity((NewPostActivity) activity);
    }
  }
}
