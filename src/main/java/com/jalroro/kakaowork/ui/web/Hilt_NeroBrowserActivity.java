/*
 * Injects NeroBrowserActivity's dependencies, on top of BaseActivity, the first time a Context
 * becomes available. The listener casts the component from componentManager() to
 * NeroBrowserActivity_GeneratedInjector and hands it this activity. The same lazily created
 * manager backs generatedComponent() and the SavedStateHandleHolder lookup in onCreate. That
 * lookup happens only when the Application implements GeneratedComponentManager, and onDestroy
 * clears the holder only if onCreate stored one.
 */
package com.jalroro.kakaowork.ui.web;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_NeroBrowserActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public SavedStateHandleHolder savedStateHandleHolder;

  public final Object componentManagerLock = new Object();

  /**
   * Guards the listener so that injection runs once, even if a context callback fires again.
   */
  public boolean injected = false;

  public Hilt_NeroBrowserActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        if (!injected) {
          injected = true;
          ((NeroBrowserActivity_GeneratedInjector) generatedComponent()).injectNeroBrowserActivity((NeroBrowserActivity) Hilt_NeroBrowserActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking on componentManagerLock. The volatile field makes the unlocked read
    // valid, and the locked re-check prevents two managers from being built.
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
    // Wraps the superclass factory so that ViewModels for this activity are resolved through its
    // component.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When this check fails, savedStateHandleHolder remains null, which is why onDestroy tests it
    // before clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
