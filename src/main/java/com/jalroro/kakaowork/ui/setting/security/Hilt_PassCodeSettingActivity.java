/*
 * Declares the injection call that Hilt_PassCodeSettingActivity makes on its component.
 */
package com.jalroro.kakaowork.ui.setting.security;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Adds Hilt injection support to a BaseActivity that must be a PassCodeSettingActivity. A listener
 * added in the constructor performs a one-time injection when the context first arrives, by
 * casting generatedComponent() to the injector interface. componentManager() lazily creates the
 * ActivityComponentManager that backs both that call and onCreate. onCreate takes a
 * SavedStateHandleHolder from that manager, and onDestroy clears it.
 */
public abstract class Hilt_PassCodeSettingActivity extends BaseActivity implements GeneratedComponentManager {
  // Generated Component holder support.
  public volatile ActivityComponentManager componentManager;

  /**
   * Monitor for the lazy, double-checked creation of the manager; it is final, so all threads
   * share it.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Set before injection runs, so a repeat callback cannot inject twice.
   */
  public boolean injected = false;

  public Hilt_PassCodeSettingActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      // Listener that injects its owner the first time a context is available.
      // Injects the activity once, when its context first becomes available.
      @Override
      public final void onContextAvailable(Context context) {
        Hilt_PassCodeSettingActivity activity = Hilt_PassCodeSettingActivity.this;
        if (!activity.injected) {
          activity.injected = true;
          // Builds the manager if needed; the cast throws ClassCastException when the component
          // lacks this injector interface.
          PassCodeSettingActivity_GeneratedInjector injector = (PassCodeSettingActivity_GeneratedInjector) activity.generatedComponent();
          PassCodeSettingActivity passCodeSettingActivity = (PassCodeSettingActivity) activity;
          injector.injectPassCodeSettingActivity();
        }
      }
    });
  }

  /**
   * This is a generated method.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without an application that implements GeneratedComponentManager, the holder is never set;
    // onDestroy's null check covers that case.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * This is a generated method.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * This is a generated method.
   */
  public final ActivityComponentManager componentManager() {
    // The check outside the lock skips synchronization once the manager exists. The repeated check
    // inside it keeps two threads that both saw null from each creating one, and volatile
    // publishes the finished object to unlocked readers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * This is a generated method.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * This is a generated method.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
