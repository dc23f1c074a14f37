/*
 * Base activity that gives its subclass Hilt field injection and view models created through the
 * activity component. The constructor registers a listener that runs once a context is available.
 * That listener builds the component lazily through componentManager() and asks it to inject. The
 * same manager supplies the saved-state holder, which onCreate primes with default creation extras
 * and onDestroy clears.
 */
package com.jalroro.kakaowork.ui.conversation.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MakeConversationProfileActivity extends BaseActivity implements
    GeneratedComponentManager {
  /**
   * Created at most once by componentManager(); volatile so a thread that sees it non-null outside
   * the lock also sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a repeated context-available callback does not inject a second time.
   */
  public boolean injected = false;

  public SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_MakeConversationProfileActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          // The cast succeeds only if the component built for this activity implements the
          // matching injector interface.
          final MakeConversationProfileActivity_GeneratedInjector _injector = (MakeConversationProfileActivity_GeneratedInjector) generatedComponent();
          MakeConversationProfileActivity makeConversationProfileActivity = (MakeConversationProfileActivity) Hilt_MakeConversationProfileActivity.this;
          _injector.injectMakeConversationProfileActivity();
        }
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from each creating one.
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
    // The superclass factory is passed in as the fallback for view models the component does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application exposes no component, savedStateHandleHolder stays null and onDestroy
    // skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      // Get the savedStateHandleHolder from the ComponentManager and check if it's invalid.
      // If it is invalid, hand it the default view model creation extras.
      // Otherwise, do nothing (the SavedStateRegistry has been restored and is still valid).
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = holder;
      if (holder.isInvalid()) {
        holder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder because the application is not a component manager, so
    // a null check is needed here.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
