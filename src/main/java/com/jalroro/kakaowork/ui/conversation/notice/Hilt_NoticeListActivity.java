/*
 * Connects a notice-list activity to a dependency-injection component. A lazily built component
 * manager supplies the component, a listener set in the constructor runs injection through it, and
 * onCreate and onDestroy fill and clear a saved-state holder. Subclasses must be
 * NoticeListActivity, because the listener casts this to that type.
 */
package com.jalroro.kakaowork.ui.conversation.notice;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_NoticeListActivity extends BaseActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile, so a thread that reads it without the lock sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_NoticeListActivity() {
    // Injects the activity once, when its context first becomes available
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          // Throws ClassCastException if the component does not implement the injector interface.
          NoticeListActivity_GeneratedInjector injector = (NoticeListActivity_GeneratedInjector) generatedComponent();
          NoticeListActivity activity = (NoticeListActivity) Hilt_NoticeListActivity.this;
          injector.injectNoticeListActivity();
        }
      }
    });
  }

  /**
   * Double-checked locking: the unlocked test keeps later calls cheap, and the second test inside
   * the lock stops two threads that both saw null from building two managers.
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Stays null unless onCreate finds an application that is a GeneratedComponentManager, which is
   * why onDestroy checks for null.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The assignment sits inside the condition, so it only runs when the first test passes; extras
    // are set only if the holder reports itself invalid.
    if (getApplication() instanceof GeneratedComponentManager &&
        (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
