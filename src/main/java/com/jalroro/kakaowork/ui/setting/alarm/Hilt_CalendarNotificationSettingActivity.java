/*
 * Base for CalendarNotificationSettingActivity that ties Hilt injection and view-model creation to
 * the BaseActivity lifecycle. The constructor registers a listener that, on the first context
 * callback, obtains the component via componentManager() and calls its no-argument injection
 * method. That single manager also provides the saved-state holder that onCreate sets up and
 * onDestroy clears.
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

public abstract class Hilt_CalendarNotificationSettingActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public final Object componentManagerLock = new Object();

  /**
   * Null until componentManager() first runs. After that it is never reassigned, so all component
   * lookups share one manager.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Prevents repeated injection if the context callback fires again. It is set before injecting,
   * so a failed injection is not retried.
   */
  public boolean injected = false;

  public Hilt_CalendarNotificationSettingActivity() {
    // Injects the activity once, as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          CalendarNotificationSettingActivity_GeneratedInjector injector = (CalendarNotificationSettingActivity_GeneratedInjector) generatedComponent();
          // The cast fails with ClassCastException unless this instance is a
          // CalendarNotificationSettingActivity.
          CalendarNotificationSettingActivity activity = (CalendarNotificationSettingActivity) Hilt_CalendarNotificationSettingActivity.this;
          injector.injectCalendarNotificationSettingActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Lazy and thread-safe: the lock is taken only while the field is still null, and the field is
   * re-checked inside it.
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
    // Without a GeneratedComponentManager application the holder is never set, and onDestroy's
    // null check handles that.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras from the default creation extras are set only when the holder reports itself
      // invalid.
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
    // The base factory is passed along, so Hilt's activity factory wraps it instead of replacing
    // it.
    ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
    return DefaultViewModelFactories.getActivityFactory(this, superFactory);
  }
}
