/*
 * Connects this AppCompat activity to Hilt injection and clears its saved-state holder at destroy.
 * The constructor's listener injects the activity once its context appears. The component manager
 * is built lazily on first use, and every later call gets the same instance. ViewModels are
 * obtained through Hilt's activity factory layered over the default factory.
 */
package com.jalroro.kakaowork.ui.setting.admin.smsb;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/** Generated injector code; see {@link ReplaceSmsbActivity_GeneratedInjector} */
public abstract class Hilt_ReplaceSmsbActivity extends AppCompatActivity
    implements GeneratedComponentManager {
  // Generated Component
  public volatile ActivityComponentManager componentManager;
  /**
   * This lock serialises the first creation of the component manager. The volatile field makes the
   * built manager visible to threads that skip the lock.
   */
  public final Object componentManagerLock = new Object();
  /**
   * Set by the context listener before injection; it blocks a second injection.
   */
  public boolean injected = false;

  public Hilt_ReplaceSmsbActivity() {
    // The listener fires once the activity has a context, so injection happens early in creation.
    addOnContextAvailableListener(new ReplaceSmsbActivityContextListener(this));
  }

  public final ActivityComponentManager componentManager() {
    // The outer null test avoids locking once the manager exists. The inner test stops two racing
    // threads from each building one.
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

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application is itself a component manager. Otherwise it
    // stays null, and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder =
          componentManager().getSavedStateHandleHolder();
      // Extras are filled in only while the holder is invalid; a holder that is already valid is
      // left as is.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder is null here when onCreate skipped fetching it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

}
