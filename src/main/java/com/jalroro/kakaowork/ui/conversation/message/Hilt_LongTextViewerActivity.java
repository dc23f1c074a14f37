/*
 * Injects LongTextViewerActivity through Hilt once its context is available, using an activity
 * component that componentManager() creates on first use. The component is shared by the injection
 * callback, the view-model factory wrapper and onCreate, which obtains a saved-state holder.
 * onDestroy clears that holder, and because it is final, subclasses cannot skip the clearing step.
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

public abstract class Hilt_LongTextViewerActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that reads a non-null reference also sees a fully constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_LongTextViewerActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          // Flipped first so the injector runs at most once per activity instance.
          injected = true;
          ((LongTextViewerActivity_GeneratedInjector) generatedComponent()).injectLongTextViewerActivity(((LongTextViewerActivity) Hilt_LongTextViewerActivity.this));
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
      synchronized (componentManagerLock) {
        // Rechecked inside the lock because another thread may have built the manager between the
        // outer test and acquiring the lock.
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
    // The returned factory delegates to the superclass default for view models that Hilt does not
    // handle.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();
    // The holder is requested only when the Application participates in Hilt; with any other
    // Application it remains null.
    boolean isHiltUsed = application instanceof GeneratedComponentManager;
    if (isHiltUsed) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only when the holder lacks valid ones, so an existing holder keeps
        // its state.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // A null holder means onCreate skipped the Hilt branch, so there is nothing to clear.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

}
