/*
 * Sets up Dagger Hilt injection for the profile edit activity. The constructor registers a
 * listener that injects once the context is available, using the component from a lazily built
 * ActivityComponentManager. onCreate then takes that manager's SavedStateHandleHolder and fills in
 * creation extras when the holder is invalid, and onDestroy clears the holder. The view-model
 * factory is routed through the same library.
 */
package com.jalroro.kakaowork.ui.user.profile.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileEditActivity extends BaseActivity
    implements GeneratedComponentManager {
  // Generated Component
  public volatile ActivityComponentManager componentManager;

  // Used as a lock for editing the above component
  public final Object componentManagerLock = new Object();

  public Hilt_ProfileEditActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // The injected flag keeps injection to at most once, even if the listener fires again.
        if (!injected) {
          injected = true;
          ((ProfileEditActivity_GeneratedInjector) generatedComponent()).injectProfileEditActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the common path skip the lock, and the
    // second null check inside stops two racing threads from each building a manager.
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

    // When the application does not implement GeneratedComponentManager the holder stays null,
    // which is why onDestroy checks for null before clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      ActivityComponentManager manager = componentManager();
      SavedStateHandleHolder holder = manager.getSavedStateHandleHolder();
      savedStateHandleHolder = holder;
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

  public boolean injected = false;
}
