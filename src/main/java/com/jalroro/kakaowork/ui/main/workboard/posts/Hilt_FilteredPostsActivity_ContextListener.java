/*
 * Listener that injects a filtered-posts activity once its context becomes available. It casts the
 * activity's component to the injector interface and invokes it.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_FilteredPostsActivity_ContextListener implements OnContextAvailableListener {
  public final Hilt_FilteredPostsActivity owner;

  public Hilt_FilteredPostsActivity_ContextListener(Hilt_FilteredPostsActivity owner) {
    this.owner = owner;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_FilteredPostsActivity activity = owner;
    // The flag is set before the injector runs, so a second callback does not inject again.
    if (!activity.injected) {
      activity.injected = true;
      FilteredPostsActivity_GeneratedInjector injector = (FilteredPostsActivity_GeneratedInjector) activity.generatedComponent();
      // This cast throws ClassCastException unless the owner is a FilteredPostsActivity.
      FilteredPostsActivity filteredPostsActivity = (FilteredPostsActivity) activity;
      injector.injectFilteredPostsActivity();
    }
  }
}
