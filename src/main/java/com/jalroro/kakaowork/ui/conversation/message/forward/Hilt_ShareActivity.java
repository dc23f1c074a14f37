/*
 * Injects ShareActivity through Hilt the first time its context becomes available, passing the
 * activity itself to the injector. componentManager() builds the activity component once and
 * shares it with the injection callback, the view-model factory wrapper and onCreate, which
 * fetches a saved-state holder when the Application supports Hilt. The final onDestroy clears that
 * holder.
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

public abstract class Hilt_ShareActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Lazily assigned under componentManagerLock; volatile so other threads see the finished object.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Ensures a second context-available callback cannot inject this activity twice.
   */
  public boolean injected = false;

  public Hilt_ShareActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((ShareActivity_GeneratedInjector) generatedComponent()).injectShareActivity(((ShareActivity) Hilt_ShareActivity.this));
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
      // Double-checked locking: the test inside the lock catches a manager that another thread
      // built meanwhile.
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
    // Adds Hilt view-model support while delegating other view models to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();
    // With a non-Hilt Application, the holder is never fetched and stays null.
    boolean isHiltUsed = application instanceof GeneratedComponentManager;
    if (isHiltUsed) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Default creation extras are attached only when the holder reports itself invalid.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Guards against the holder that onCreate never assigned.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

}
