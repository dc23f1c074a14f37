/*
 * Connects SpaceUserListActivity, through BaseActivity, to Hilt's activity component. A listener
 * registered in the constructor injects exactly once when a context becomes available, using a
 * lazily created ActivityComponentManager whose component is cast to
 * SpaceUserListActivity_GeneratedInjector. onCreate fetches the manager's SavedStateHandleHolder
 * when the application is itself a component manager, and seeds it with the default creation
 * extras if it is invalid. onDestroy clears the holder.
 */
package com.jalroro.kakaowork.ui.user.list;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SpaceUserListActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile to support the double-checked creation in componentManager().
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
   * checks it before clearing.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Keeps injection to one run even if the context-available listener is called more than once.
   */
  public boolean injected = false;

  public Hilt_SpaceUserListActivity() {
    // Registering in the constructor puts the listener in place before the activity gets its
    // context, so it cannot miss that event.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          SpaceUserListActivity_GeneratedInjector injector = (SpaceUserListActivity_GeneratedInjector) generatedComponent();
          SpaceUserListActivity activity = (SpaceUserListActivity) Hilt_SpaceUserListActivity.this;
          injector.injectSpaceUserListActivity();
        }
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is only fetched when the application hosts a component; otherwise the activity
    // skips saved-state setup.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder gets this activity's default ViewModel creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Skipped when onCreate never set a holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    // Goes through componentManager(), so the manager is created once and shared with onCreate.
    return componentManager().generatedComponent();
  }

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
    // Wraps the superclass factory with Hilt's activity factory, which keeps it as the fallback.
    return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }
}
