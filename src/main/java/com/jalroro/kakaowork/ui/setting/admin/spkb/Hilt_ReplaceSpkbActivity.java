/*
 * Base for ReplaceSpkbActivity that hooks Hilt injection and view-model creation into the
 * BaseActivity lifecycle. A listener registered in the constructor injects this instance through
 * the component that componentManager() lazily builds. onCreate takes the saved-state holder from
 * that same manager, and onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.setting.admin.spkb;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ReplaceSpkbActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public final Object componentManagerLock = new Object();

  /**
   * Volatile so that threads taking the unlocked path in componentManager() see a fully built
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Set before the injector runs, so any later context callback skips injection, even if the first
   * attempt threw.
   */
  public boolean injected = false;

  public Hilt_ReplaceSpkbActivity() {
    // Injects the activity once, as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          // The cast requires the component returned by generatedComponent() to implement this
          // injector interface, or a ClassCastException surfaces here.
          ReplaceSpkbActivity_GeneratedInjector injector = (ReplaceSpkbActivity_GeneratedInjector) generatedComponent();
          injector.injectReplaceSpkbActivity((ReplaceSpkbActivity) Hilt_ReplaceSpkbActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Builds the manager at most once: the outer check avoids locking after creation, and the inner
   * one stops racing threads from each creating one.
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
    // With any other application type the holder stays null, which is why onDestroy checks for
    // null before clearing.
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
    ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
    // Hilt's activity factory is built around the superclass factory rather than replacing it
    // outright.
    return DefaultViewModelFactories.getActivityFactory(this, superFactory);
  }
}
