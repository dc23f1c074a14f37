/*
 * Injects the favorite edit activity's members once, on the first context-available callback,
 * through its Hilt component cast to the injector interface.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FavoriteEditActivityContextListener implements OnContextAvailableListener {
  public final Hilt_FavoriteEditActivity activity;

  public FavoriteEditActivityContextListener(Hilt_FavoriteEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Setting the flag before the call keeps a repeated callback from injecting twice.
    if (!activity.injected) {
      activity.injected = true;
      FavoriteEditActivity_GeneratedInjector injector =
          (FavoriteEditActivity_GeneratedInjector) activity.generatedComponent();
      FavoriteEditActivity target = (FavoriteEditActivity) activity;
      injector.injectFavoriteEditActivity();
    }
  }
}
