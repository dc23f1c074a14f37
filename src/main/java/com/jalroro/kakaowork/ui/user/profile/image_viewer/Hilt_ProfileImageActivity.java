/*
 * Handles Dagger Hilt injection for the profile image viewer activity. The constructor registers a
 * listener that, when the context first becomes available, casts the lazily created component to
 * ProfileImageActivity_GeneratedInjector and calls its inject method. After super.onCreate, the
 * saved-state holder is taken from the same ActivityComponentManager, and onDestroy releases it.
 */
package com.jalroro.kakaowork.ui.user.profile.image_viewer;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileImageActivity extends BaseActivity
    implements GeneratedComponentManager {
  // Generated Component
  public volatile ActivityComponentManager componentManager;

  // Used as a lock for editing the above component
  public final Object componentManagerLock = new Object();

  public Hilt_ProfileImageActivity() {
    // Registered in the constructor so that it is in place before onCreate, when the androidx
    // activity reports its context as available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((ProfileImageActivity_GeneratedInjector) generatedComponent()).injectProfileImageActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Set only by onCreate, and only when the application implements GeneratedComponentManager.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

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
      // An invalid holder is given the activity's default view-model creation extras, and a valid
      // one is left as it is.
      if (holder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Starts false, and instance initializers run before the constructor body, so the flag is
   * already set before the listener can fire.
   */
  public boolean injected = false;
}
