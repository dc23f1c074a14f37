/*
 * Injects VoiceChatLobbyActivity's dependencies once a Context is available, and routes its
 * default ViewModel creation through the activity's component. The constructor registers a
 * listener that, on the first context callback, gets the component from componentManager(), casts
 * it to VoiceChatLobbyActivity_GeneratedInjector and passes this activity in. The lazily built
 * component manager is shared by that listener, generatedComponent() and onCreate. onCreate stores
 * the SavedStateHandleHolder only when the Application is a GeneratedComponentManager, and
 * onDestroy clears it only if it was stored.
 */
package com.jalroro.kakaowork.ui.voice.lobby;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VoiceChatLobbyActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile, so the unlocked null check in componentManager() sees a fully constructed manager
   * that another thread published.
   */
  public volatile ActivityComponentManager componentManager;

  public SavedStateHandleHolder savedStateHandleHolder;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so the listener injects at most once per instance.
   */
  public boolean injected = false;

  public Hilt_VoiceChatLobbyActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        if (!injected) {
          injected = true;
          ((VoiceChatLobbyActivity_GeneratedInjector) generatedComponent()).injectVoiceChatLobbyActivity((VoiceChatLobbyActivity) Hilt_VoiceChatLobbyActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The outer check skips the lock once the manager is set, and the
    // inner check stops two threads that both saw null from each building a manager.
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
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the application has no such component, savedStateHandleHolder stays null and onDestroy
    // skips clearing it.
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
