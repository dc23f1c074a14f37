/*
 * Provides Dagger Hilt setup for the profile share URL activity. Unlike the other setups here, the
 * injector call passes this activity, cast to ProfileShareUrlActivity, as the target. The
 * component manager is created lazily and reused. onCreate attaches the saved-state holder, and
 * onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileShareUrlActivity extends BaseActivity
    implements GeneratedComponentManager {
  // Generated Component
  public volatile ActivityComponentManager componentManager;

  // Used as a lock for editing the above component
  public final Object componentManagerLock = new Object();

  public Hilt_ProfileShareUrlActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Guarded by injected so that a repeated context-available callback does not inject twice.
        // The cast throws unless the concrete activity is a ProfileShareUrlActivity.
        if (!injected) {
          injected = true;
          ((ProfileShareUrlActivity_GeneratedInjector) generatedComponent()).injectProfileShareUrlActivity(
              (ProfileShareUrlActivity) Hilt_ProfileShareUrlActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Lazily creates a single ActivityComponentManager: the volatile read outside the lock and the
   * recheck inside it keep creation to one instance across threads.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getApplication() instanceof GeneratedComponentManager) {
      ActivityComponentManager manager = componentManager();
      SavedStateHandleHolder holder = manager.getSavedStateHandleHolder();
      savedStateHandleHolder = holder;
      if (holder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Not final here, so a subclass may override it, and an override has to call super to keep the
   * holder cleared.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public boolean injected = false;
}
