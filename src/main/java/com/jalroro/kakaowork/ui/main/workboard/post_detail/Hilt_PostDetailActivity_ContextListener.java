/*
 * Listener that injects a post-detail activity once, when its context first appears. It casts the
 * activity's component to the injector and passes the activity itself.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_PostDetailActivity_ContextListener implements OnContextAvailableListener {
  public final Hilt_PostDetailActivity owner;

  public Hilt_PostDetailActivity_ContextListener(Hilt_PostDetailActivity owner) {
    this.owner = owner;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_PostDetailActivity activity = owner;
    // Checking and then setting the flag makes repeat callbacks harmless.
    if (!activity.injected) {
      activity.injected = true;
      ((PostDetailActivity_GeneratedInjector) activity.generatedComponent())
          .injectPostDetailActivity((PostDetailActivity) activity);
    }
  }
}
