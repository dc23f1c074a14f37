/*
 * Injects ConversationActivity through Hilt and holds its activity component. The constructor's
 * context listener fetches the lazily created component, casts it to the injector and injects the
 * activity a single time. The same component also backs the view-model factory wrapper and, during
 * onCreate, a saved-state holder that onDestroy clears.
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

public abstract class Hilt_ConversationActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a repeated context callback on the same instance skips a second
   * injection.
   */
  public boolean injected = false;

  public Hilt_ConversationActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((ConversationActivity_GeneratedInjector) generatedComponent()).injectConversationActivity(((ConversationActivity) Hilt_ConversationActivity.this));
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: once the manager is built, the volatile read skips the lock, and the
    // second null test under the lock stops racing threads from creating two managers.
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
    // Wraps the superclass factory so Hilt view models can be built, while other view models still
    // go through the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();
    // Only an Application that is itself a Hilt component manager yields a holder; otherwise the
    // field stays null.
    boolean isHiltUsed = application instanceof GeneratedComponentManager;
    if (isHiltUsed) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // An invalid holder has no creation extras yet, so the activity's default extras are
        // attached before view models read them.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  /**
   * This override is not final, so a subclass override must call super or the holder is never
   * cleared.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers the non-Hilt Application case, where onCreate never assigned the
    // holder.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

}
