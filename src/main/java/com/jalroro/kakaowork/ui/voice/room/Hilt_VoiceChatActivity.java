/*
 * Injects VoiceChatActivity's dependencies once a Context is available, and routes its default
 * ViewModel creation through the activity's component. On the first context callback, the listener
 * gets the component through componentManager(), casts it to VoiceChatActivity_GeneratedInjector,
 * and calls its inject method without passing the activity. One lazily created
 * ActivityComponentManager serves the listener, generatedComponent() and onCreate. onCreate sets
 * savedStateHandleHolder only when the Application is a GeneratedComponentManager, and onDestroy
 * clears it only when it is non-null.
 */
package com.jalroro.kakaowork.ui.voice.room;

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

public abstract class Hilt_VoiceChatActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public SavedStateHandleHolder savedStateHandleHolder;

  public final Object componentManagerLock = new Object();

  /**
   * Flipped to true before injecting, so a repeated context callback does nothing.
   */
  public boolean injected = false;

  public Hilt_VoiceChatActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        if (!injected) {
          injected = true;
          VoiceChatActivity_GeneratedInjector injector = (VoiceChatActivity_GeneratedInjector) generatedComponent();
          // The injector takes no argument; the cast still requires this to be a VoiceChatActivity.
          VoiceChatActivity voiceChatActivity = (VoiceChatActivity) Hilt_VoiceChatActivity.this;
          injector.injectVoiceChatActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // The first check avoids locking after setup. The second check, made under the lock, keeps a
    // concurrent caller from replacing a manager that was just created.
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
    // Skipped under an application without a component, which leaves the holder null for
    // onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Creation extras are supplied only while the holder reports itself invalid, so a holder
      // that is already valid keeps its state.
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
