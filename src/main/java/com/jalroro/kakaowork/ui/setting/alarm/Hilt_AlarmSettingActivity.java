/*
 * Base for AlarmSettingActivity that connects Hilt to the BaseActivity lifecycle. The
 * constructor's listener resolves the activity component through componentManager() on the first
 * context callback and invokes its injection method. The same lazily created manager later
 * supplies the saved-state holder that onCreate stores and onDestroy clears, while view-model
 * creation is routed through Hilt's factory.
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

public abstract class Hilt_AlarmSettingActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public final Object componentManagerLock = new Object();

  public volatile ActivityComponentManager componentManager;

  /**
   * Guards injection so that it runs once per instance. It is flipped before the injector is
   * called, so a throwing injection is not retried.
   */
  public boolean injected = false;

  public Hilt_AlarmSettingActivity() {
    // Injects the activity once, as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          AlarmSettingActivity_GeneratedInjector injector = (AlarmSettingActivity_GeneratedInjector) generatedComponent();
          // This cast fails with ClassCastException if the concrete class is not
          // AlarmSettingActivity.
          AlarmSettingActivity activity = (AlarmSettingActivity) Hilt_AlarmSettingActivity.this;
          injector.injectAlarmSettingActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking. The inner null check prevents a second manager when two threads pass
   * the outer check together.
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
    // The holder is fetched only for a GeneratedComponentManager application. Otherwise it stays
    // null, and onDestroy's null check covers that case.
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
    // The superclass factory is handed to Hilt instead of being discarded.
    ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
    return DefaultViewModelFactories.getActivityFactory(this, superFactory);
  }
}
