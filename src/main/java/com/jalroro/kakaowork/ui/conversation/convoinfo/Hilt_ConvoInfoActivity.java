/*
 * Base activity that adds Hilt dependency injection to BaseActivity for the conversation-info
 * screen. The constructor registers a context-available listener, so injection runs when the
 * activity first gets a context. Injection goes through generatedComponent(), which lazily builds
 * one ActivityComponentManager that all later calls share. onCreate takes the component's
 * SavedStateHandleHolder and gives it view-model creation extras if it lacks them, and onDestroy
 * clears that holder. View models come from Hilt's activity factory, which wraps the default one.
 */
package com.jalroro.kakaowork.ui.conversation.convoinfo;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ConvoInfoActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set to true before injecting, so the listener injects at most once per instance.
   */
  public boolean injected = false;

  public Hilt_ConvoInfoActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
                  ((ConvoInfoActivity_GeneratedInjector) generatedComponent()).injectConvoInfoActivity();
        }
      }
    });
  }

  /**
   * @return The component managing the lifecycle of this activity.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets callers skip the lock once a manager exists.
    // The recheck inside the lock keeps two threads from building two managers.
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
    // Hilt's factory wraps the inherited default, so both Hilt-annotated and ordinary view models
    // can be created.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is only set up when the application is itself a component manager; otherwise the
    // field stays null and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
               savedStateHandleHolder = holder;
               // An invalid holder has no extras yet, so it gets this activity's default creation
               // extras before any SavedStateHandle is made from it.
               if (holder.isInvalid()) {
                 holder.setExtras(getDefaultViewModelCreationExtras());
               }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder setup, so the check prevents a NullPointerException.
    if (savedStateHandleHolder != null) {
             savedStateHandleHolder.clear();
           }
  }
}
