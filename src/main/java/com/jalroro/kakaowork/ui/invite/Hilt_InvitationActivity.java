/*
 * Base for InvitationActivity that joins it to Hilt. A listener added in the constructor runs once
 * a context is available. It asks the activity component for InvitationActivity_GeneratedInjector
 * and passes itself, cast to InvitationActivity, so only that subclass can be injected. The
 * component comes from a single ActivityComponentManager built on first use. That same manager
 * supplies the SavedStateHandleHolder, which onCreate prepares and onDestroy clears.
 */
package com.jalroro.kakaowork.ui.invite;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_InvitationActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile for the double-checked creation in componentManager(), so a manager read outside the
   * lock is complete.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Flag that stops the context listener from injecting a second time.
   */
  public boolean injected = false;

  public Hilt_InvitationActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((InvitationActivity_GeneratedInjector) generatedComponent()).injectInvitationActivity(((InvitationActivity) Hilt_InvitationActivity.this));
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
        // Rechecked under the lock because another thread may have built the manager after the
        // first null check.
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
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // The holder gets the activity's default creation extras only if it reports being invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Stays null when onCreate found an application that is not a GeneratedComponentManager, so
    // nothing is cleared.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
