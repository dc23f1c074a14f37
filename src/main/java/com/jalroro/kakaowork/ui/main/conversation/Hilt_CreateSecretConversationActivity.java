/*
 * Gives the secret-conversation creation activity its dependency scope. The constructor registers
 * a listener that injects the activity once, when its context becomes available, through a lazily
 * built activity component manager. In onCreate, when the application is a Hilt component holder,
 * the manager's saved-state holder is fetched and, if invalid, primed with the activity's
 * ViewModel creation extras. onDestroy clears that holder, and ViewModels come from Hilt's
 * activity factory wrapping the default one.
 */
package com.jalroro.kakaowork.ui.main.conversation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CreateSecretConversationActivity extends FragmentActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CreateSecretConversationActivity() {
    // Registered in the constructor so that injection is done before onCreate continues past its
    // super call.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Keeps injection to a single run for this instance.
        if (!injected) {
          injected = true;
          ((CreateSecretConversationActivity_GeneratedInjector) generatedComponent()).injectCreateSecretConversationActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Lazily builds the manager with double-checked locking on componentManagerLock. Both
   * generatedComponent and onCreate go through here, so they share one manager.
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
    // Without a Hilt application the holder is never set, and onDestroy then skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder has no extras yet. Giving it the default creation extras lets
      // saved-state handles be built for this activity's ViewModels.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null when the application check in onCreate failed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
