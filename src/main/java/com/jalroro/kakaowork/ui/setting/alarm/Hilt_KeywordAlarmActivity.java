/*
 * Base for KeywordAlarmActivity that brings Hilt injection into the BaseActivity lifecycle. A
 * listener added in the constructor waits for the first available context, then asks
 * componentManager() for the component and calls its injection method. onCreate uses the same
 * manager for the saved-state holder, onDestroy clears it, and the default view-model factory is
 * replaced by Hilt's wrapper.
 */
package com.jalroro.kakaowork.ui.setting.alarm;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_KeywordAlarmActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public final Object componentManagerLock = new Object();

  public volatile ActivityComponentManager componentManager;

  /**
   * Ensures that only the first context callback injects. It turns true before the injector runs.
   */
  public boolean injected = false;

  public Hilt_KeywordAlarmActivity() {
    // Injects the activity once, as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          KeywordAlarmActivity_GeneratedInjector injector = (KeywordAlarmActivity_GeneratedInjector) generatedComponent();
          // This cast throws ClassCastException unless the concrete class is KeywordAlarmActivity.
          KeywordAlarmActivity activity = (KeywordAlarmActivity) Hilt_KeywordAlarmActivity.this;
          injector.injectKeywordAlarmActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The first caller builds the manager under the lock, and later callers return the cached
   * instance without locking.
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

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only applications implementing GeneratedComponentManager get a holder. For others it stays
    // null, and onDestroy checks for that.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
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

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory becomes the delegate inside Hilt's activity factory rather than being
    // dropped.
    ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
    return DefaultViewModelFactories.getActivityFactory(this, superFactory);
  }
}
