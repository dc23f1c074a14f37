/*
 * Base activity that prepares Hilt injection for the post-detail screen. The constructor registers
 * a context listener, and that listener injects the activity one time through the lazily created
 * component manager. onCreate gets a SavedStateHandleHolder from the manager, only when the
 * application is itself a component manager, and supplies extras if the holder is invalid.
 * onDestroy clears the holder after the superclass has run.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PostDetailActivity extends AppCompatActivity
  implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Shared with the context listener, which reads and sets it to prevent a second injection.
   */
  public boolean injected = false;

  public Hilt_PostDetailActivity() {
    addOnContextAvailableListener(new Hilt_PostDetailActivity_ContextListener(this));
  }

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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
      this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      // Hand the default creation extras to the holder so a SavedStateHandle can be built later.
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    // A null check is needed because onCreate leaves the holder unset when the application is not
    // a component manager.
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
