/*
 * Wires Dagger Hilt injection into the profile section edit activity, which here extends
 * AppCompatActivity directly. A context-available listener injects once through the component from
 * componentManager(), which is created lazily under a lock. onCreate binds the manager's
 * SavedStateHandleHolder and supplies default creation extras when the holder reports invalid, and
 * onDestroy clears it.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileEditSectionActivity extends AppCompatActivity
    implements GeneratedComponentManager {
  // Generated Component
  public volatile ActivityComponentManager componentManager;

  // Used as a lock for editing the above component
  public final Object componentManagerLock = new Object();

  public Hilt_ProfileEditSectionActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((ProfileEditSectionActivity_GeneratedInjector) generatedComponent()).injectProfileEditSectionActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * The first call builds the manager inside the lock, and later calls return the same instance.
   * If two threads arrive while the field is null, the second enters the lock after the first,
   * sees the new value and builds nothing, so only one manager exists.
   */
  public final ActivityComponentManager componentManager() {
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
   * Final, so subclasses keep the superclass factory wrapped by DefaultViewModelFactories for this
   * activity.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getApplication() instanceof GeneratedComponentManager) {
      ActivityComponentManager manager = componentManager();
      SavedStateHandleHolder holder = manager.getSavedStateHandleHolder();
      savedStateHandleHolder = holder;
      if (holder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null only when onCreate skipped binding the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public boolean injected = false;
}
