/*
 * Injects UnreadUserListTabActivity through Hilt by calling the injector method, which takes no
 * arguments, on a lazily built activity component. That component is reached through
 * componentManager() from the context listener, from onCreate when it fetches the saved-state
 * holder, and indirectly by the view-model factory wrapper. onDestroy, declared final, releases
 * the holder after the superclass teardown.
 */
package com.jalroro.kakaowork.ui.conversation.message;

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

public abstract class Hilt_UnreadUserListTabActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Starts null and is assigned once under componentManagerLock; volatile publishes it to other
   * threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice if the context-available callback is delivered again.
   */
  public boolean injected = false;

  public Hilt_UnreadUserListTabActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((UnreadUserListTabActivity_GeneratedInjector) generatedComponent()).injectUnreadUserListTabActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Lock-free fast path once built, with a second null test under the lock so that only one
    // manager is created.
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
    // Lets Hilt-annotated view models receive their dependencies, falling back to the superclass
    // factory for the rest.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();
    // Outside a Hilt Application, the holder is never fetched and the field keeps its null value.
    boolean isHiltUsed = application instanceof GeneratedComponentManager;
    if (isHiltUsed) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Fills in default creation extras only when the holder reports them as invalid.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Skips clearing when onCreate left the holder null.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

}
