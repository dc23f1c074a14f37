/*
 * Injects ShareToMeActivity through Hilt once the activity's context exists, casting the lazily
 * built component to the injector and passing the activity. The same component manager supplies
 * the saved-state holder in onCreate and backs the view-model factory wrapper. onDestroy is final
 * and clears the holder after the superclass call, so teardown follows the same order in every
 * subclass.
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

public abstract class Hilt_ShareToMeActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Stays null until first requested; volatile so a non-null read sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Flipped before the injector call, so the activity is injected at most once.
   */
  public boolean injected = false;

  public Hilt_ShareToMeActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((ShareToMeActivity_GeneratedInjector) generatedComponent()).injectShareToMeActivity(((ShareToMeActivity) Hilt_ShareToMeActivity.this));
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
      // Only the thread that holds the lock and still finds null creates the manager, so one
      // instance exists per activity.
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
    // Hilt view models get their dependencies, and all others fall through to the superclass
    // factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();
    // The holder exists only for a Hilt-aware Application; otherwise the field is left null.
    boolean isHiltUsed = application instanceof GeneratedComponentManager;
    if (isHiltUsed) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // An invalid holder receives the activity's default extras before any view model uses it.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the Hilt branch, in which case nothing is cleared.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

}
