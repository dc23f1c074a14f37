/*
 * Base for AlarmCenterActivity that hooks Hilt into the BaseActivity lifecycle. On the first
 * available context, a listener fetches the component from componentManager() and calls its
 * no-argument injection method. onCreate takes the saved-state holder from that manager, onDestroy
 * clears it, and view models come from Hilt's activity factory.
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

public abstract class Hilt_AlarmCenterActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Lock for the double-checked creation in componentManager(). Because it is final, every caller
   * synchronizes on the same object.
   */
  public final Object componentManagerLock = new Object();

  public volatile ActivityComponentManager componentManager;

  public boolean injected = false;

  public Hilt_AlarmCenterActivity() {
    // Injects the activity once, as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          AlarmCenterActivity_GeneratedInjector injector = (AlarmCenterActivity_GeneratedInjector) generatedComponent();
          // The cast throws ClassCastException unless the concrete class is AlarmCenterActivity.
          AlarmCenterActivity activity = (AlarmCenterActivity) Hilt_AlarmCenterActivity.this;
          injector.injectAlarmCenterActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates the manager at most once, and the volatile field lets the unlocked check skip the lock
   * after creation.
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
    // Other application types leave savedStateHandleHolder null, so onDestroy then clears nothing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Creation extras are supplied only while the holder reports itself invalid, not on every
      // onCreate.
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
    ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
    return DefaultViewModelFactories.getActivityFactory(this, superFactory);
  }
}
