/*
 * Base for KakaoAuthDialogActivity that connects it to Hilt. A context-available listener,
 * registered in the constructor, injects the activity once. It casts the activity component to
 * KakaoAuthDialogActivity_GeneratedInjector and passes itself cast to KakaoAuthDialogActivity.
 * Every path to the component goes through componentManager(), which builds one
 * ActivityComponentManager on first use and reuses it. That manager also supplies the
 * SavedStateHandleHolder. onCreate gives the holder default extras when it is invalid, and
 * onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_KakaoAuthDialogActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile so that double-checked locking publishes a complete manager to other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Marks that injection already happened, keeping the listener from repeating it.
   */
  public boolean injected = false;

  public Hilt_KakaoAuthDialogActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((KakaoAuthDialogActivity_GeneratedInjector) generatedComponent()).injectKakaoAuthDialogActivity(((KakaoAuthDialogActivity) Hilt_KakaoAuthDialogActivity.this));
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Reached only while no manager exists yet; the lock keeps two racing callers from
          // building two.
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wrap the default factory with Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only on an invalid holder, so a holder that is already valid keeps what it
      // has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder can still be null here if the application is not a GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
