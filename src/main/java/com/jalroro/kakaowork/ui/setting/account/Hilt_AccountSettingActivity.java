/*
 * Base activity that connects the account settings screen to Hilt. The constructor registers a
 * listener that injects once when the context is ready. componentManager() lazily builds one
 * ActivityComponentManager, which serves generatedComponent() and the saved-state holder. onCreate
 * gives that holder ViewModel creation extras, and onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.setting.account;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AccountSettingActivity extends AppCompatActivity implements GeneratedComponentManager {
  public Hilt_AccountSettingActivity() {
    componentManagerLock = new Object();
    this.injected = false;
    // Injection must wait for this callback, because the activity has no usable context inside its
    // constructor.
    addOnContextAvailableListener(new AccountSettingActivityOnContextAvailableListener(this));
  }

  /**
   * Volatile so that a manager published under the lock is seen fully built by the lock-free
   * check.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock;

  /**
   * Double-checked locking under componentManagerLock, so concurrent first calls still create only
   * one manager.
   */
  public final ActivityComponentManager componentManager() {
    // fastpath
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // double check
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  // Interface implementation of GeneratedComponentManager
  @Override public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one, so Hilt ViewModels get their dependencies.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected;
  public SavedStateHandleHolder savedStateHandleHolder;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a Hilt application the holder is never fetched and stays null, which is why
    // onDestroy checks for null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // Only an invalid holder receives extras; these let it create SavedStateHandle instances
        // for this activity's ViewModels.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
