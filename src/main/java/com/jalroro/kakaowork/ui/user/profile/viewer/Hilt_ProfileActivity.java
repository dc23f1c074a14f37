/*
 * Base class for the profile activity that ties Hilt dependency injection to the activity
 * lifecycle. The constructor registers a listener that, once a context exists, gets the component
 * from the lazily built ActivityComponentManager and runs the injector a single time. onCreate
 * gives the manager's SavedStateHandleHolder the default view-model creation extras, and onDestroy
 * clears that holder. The default view-model factory is wrapped so that Hilt view models can be
 * created.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Returns the generated component used to inject dependencies into this activity.
   */
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the generated component manager used to create the generated component.
   */
  public final ActivityComponentManager componentManager() {
    // This is double-checked locking. The volatile field lets the unlocked read see a fully built
    // manager, and the second null check inside the lock stops two threads from each building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * Holder whose creation extras are set in {@link #onCreate(Bundle)} and cleared in {@link #onDestroy()}.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application itself is a GeneratedComponentManager;
    // otherwise the field stays null and onDestroy skips clearing. Extras are set only while the
    // holder reports itself invalid.
    if (getApplication() instanceof GeneratedComponentManager
        && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The null check covers applications that are not component managers, where onCreate never
    // assigned the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public boolean injected = false;

  public Hilt_ProfileActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // The flag keeps injection to one run even if the context-available listener fires again.
        if (!injected) {
          injected = true;
          ProfileActivity_GeneratedInjector injector = (ProfileActivity_GeneratedInjector) generatedComponent();
          // Checks that this instance is a ProfileActivity
          ProfileActivity profileActivity = (ProfileActivity) Hilt_ProfileActivity.this;
          injector.injectProfileActivity();
        }
      }
    });
  }
}
