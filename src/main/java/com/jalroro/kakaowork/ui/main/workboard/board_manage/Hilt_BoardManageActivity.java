/*
 * Binds this activity to Hilt. Its constructor registers a listener that injects on the first
 * available context, getting the component from a lazily created ActivityComponentManager. That
 * same manager supplies the saved-state holder in onCreate, which receives the default ViewModel
 * creation extras while invalid and is cleared in onDestroy. ViewModel creation goes through
 * Hilt's activity factory, which falls back to the AppCompat default.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BoardManageActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Created on first use by componentManager(); volatile so that the unsynchronized null check
   * sees it fully constructed.
   */
  public volatile ActivityComponentManager componentManager;

  public SavedStateHandleHolder savedStateHandleHolder;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so any later context callback skips the injection.
   */
  public boolean injected = false;

  public Hilt_BoardManageActivity() {
    // Inject once, as soon as a context is available
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((BoardManageActivity_GeneratedInjector) generatedComponent()).injectBoardManageActivity();
        }
      }
    });
  }

  /**
   * Checked twice: outside the lock for speed once it is set, and inside so that only one thread
   * constructs the manager.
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is assigned only when the application is a Hilt component manager; without one it
    // stays null, which onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManager
        && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
