/*
 * Wires Hilt injection into ConvoContentsActivity. The constructor registers a context-available
 * listener that injects the activity once, and the component manager is created lazily under a
 * lock. View models come from Hilt's activity factory. onCreate fetches a saved-state holder when
 * the application object takes part in Hilt, and onDestroy clears that holder again.
 */
package com.jalroro.kakaowork.ui.conversation.contents;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ConvoContentsActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  public boolean injected = false;

  public Hilt_ConvoContentsActivity() {
    // Registered in the constructor so it is in place before any context is delivered. The
    // injected flag stops a second dispatch from injecting again.
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          if (!injected) {
            injected = true;
            ((ConvoContentsActivity_GeneratedInjector) generatedComponent()).injectConvoContentsActivity((ConvoContentsActivity) Hilt_ConvoContentsActivity.this);
          }
        }
      }
   );
  }

  /** Lazily creates the component manager. */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on the volatile field: only the first caller builds the manager, and
    // later calls skip the lock entirely.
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
    // Wraps the superclass factory as the fallback, so Hilt can supply the view models it provides
    // and leave all others to the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is read only when the application is itself a Hilt component manager. Otherwise
    // the field stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default creation extras, from which view-model
      // saved state can then be built.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The field is null when onCreate skipped the holder; otherwise clearing releases it as the
    // activity is destroyed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
