/*
 * Hooks OrgChartActivity into Hilt. Injection runs once, when the context first becomes available.
 * The activity component manager is created lazily under a lock. onCreate and onDestroy also set
 * up and release the SavedStateHandleHolder that Hilt view models read.
 */
package com.jalroro.kakaowork.ui.organization;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_OrgChartActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  public boolean injected = false;

  public Hilt_OrgChartActivity() {
    // Registered in the constructor so injection happens before any subclass code in onCreate uses
    // injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // A later context-available callback, for example after a configuration change on the same
        // instance, must not inject again.
        if (injected) return;
        injected = true;
        ((OrgChartActivity_GeneratedInjector) generatedComponent()).injectOrgChartActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Same double-checked locking as in the fragments: the volatile read skips the lock once set,
    // and the inner check prevents two managers.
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is only used when the application hosts a Hilt component. Otherwise it stays
    // null, which onDestroy checks.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Supplies the creation extras that the holder needs to build SavedStateHandles.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped setting up the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
