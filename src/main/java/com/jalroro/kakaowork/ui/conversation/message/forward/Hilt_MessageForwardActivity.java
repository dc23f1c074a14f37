/*
 * Injects MessageForwardActivity through Hilt by calling the argument-free injector on an activity
 * component that is created lazily. The context listener triggers injection once, and onCreate
 * pulls a saved-state holder from the same manager when the Application is Hilt-aware. The default
 * view-model factory is wrapped for Hilt, and the final onDestroy clears the holder after the
 * superclass teardown.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MessageForwardActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Null until componentManager() first runs; volatile so the published reference is seen fully
   * built.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the injector call so later context callbacks do nothing.
   */
  public boolean injected = false;

  public Hilt_MessageForwardActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((MessageForwardActivity_GeneratedInjector) generatedComponent()).injectMessageForwardActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // The first null test avoids locking on every call; the test under the lock keeps concurrent
    // callers from building two managers.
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
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The wrapped superclass factory still serves view models that Hilt does not create.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();
    // Only a Hilt-aware Application provides a holder; any other leaves the field null.
    boolean isHiltUsed = application instanceof GeneratedComponentManager;
    if (isHiltUsed) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Missing extras are filled from the activity's defaults before any view model is created.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // A null holder means onCreate skipped the Hilt branch.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

}
