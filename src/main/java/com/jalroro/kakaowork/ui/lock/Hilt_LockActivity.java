/*
 * Base for LockActivity that wires it into Hilt. The constructor's context listener injects the
 * activity once. It does this by casting the activity component to LockActivity_GeneratedInjector
 * and passing itself as a LockActivity. generatedComponent, the listener and onCreate all go
 * through one ActivityComponentManager, created lazily under a lock. onCreate fetches the
 * saved-state holder from that manager when the application is a component manager, and onDestroy
 * clears it after the superclass has run.
 */
package com.jalroro.kakaowork.ui.lock;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LockActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile, so that the unlocked null check in componentManager() sees a finished object.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Becomes true the first time the listener runs, so later context callbacks skip injection.
   */
  public boolean injected = false;

  public Hilt_LockActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((LockActivity_GeneratedInjector) generatedComponent()).injectLockActivity(((LockActivity) Hilt_LockActivity.this));
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Only the first caller to pass both null checks constructs the manager; every later
          // call returns it.
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wrap the default factory with Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Default view-model creation extras are handed over only when the holder says it is
      // invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Guards the case where onCreate never assigned the holder because the application is not a
    // GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
