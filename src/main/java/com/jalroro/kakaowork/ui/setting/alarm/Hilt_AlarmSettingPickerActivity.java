/*
 * Base for AlarmSettingPickerActivity that wires Hilt dependency injection and view models into
 * BaseActivity. A context-available listener added in the constructor injects once, using the
 * component obtained from the manager that componentManager() creates on demand. onCreate pulls a
 * saved-state holder from that manager when the application is Hilt-generated, and onDestroy
 * clears it.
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

public abstract class Hilt_AlarmSettingPickerActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Shared monitor used only inside componentManager() while the manager is first being built.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Read without the lock on the fast path, so it is volatile to publish the constructed manager
   * safely.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Once true, later context callbacks skip injection. It is set ahead of the injector call.
   */
  public boolean injected = false;

  public Hilt_AlarmSettingPickerActivity() {
    // Injects the activity once, as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          AlarmSettingPickerActivity_GeneratedInjector injector = (AlarmSettingPickerActivity_GeneratedInjector) generatedComponent();
          // The cast requires the concrete class to be AlarmSettingPickerActivity, or a
          // ClassCastException is thrown.
          AlarmSettingPickerActivity activity = (AlarmSettingPickerActivity) Hilt_AlarmSettingPickerActivity.this;
          injector.injectAlarmSettingPickerActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * After the first call every caller gets the same manager, so generatedComponent() and onCreate
   * share one component.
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
    // Non-Hilt applications skip this block entirely, and the holder then remains null for
    // onDestroy.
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
    // Final together with its method, so subclasses cannot skip this cleanup, which runs after
    // super.onDestroy.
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
