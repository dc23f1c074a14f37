/*
 * Base activity that hooks Hilt dependency injection into BoardMemberListActivity. The constructor
 * registers a context-available listener. That listener gets the activity component from a lazily
 * built ActivityComponentManager, casts it to the injector interface and injects once. When the
 * application holds a Hilt component, onCreate fetches a SavedStateHandleHolder from that same
 * manager, and onDestroy clears it. ViewModels requested through the default factory go through
 * Hilt's activity factory.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_member;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BoardMemberListActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Built at most once by componentManager(). It is volatile so that the unlocked first null check
   * in that method sees a fully published instance.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards the listener so that a second context-available callback does not inject a second time.
   */
  public boolean injected = false;

  public SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_BoardMemberListActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          // Asking for the component here makes componentManager() build the manager on its first
          // use.
          BoardMemberListActivity_GeneratedInjector injector = (BoardMemberListActivity_GeneratedInjector) generatedComponent();
          // Fails early if this is not a BoardMemberListActivity
          BoardMemberListActivity activity = (BoardMemberListActivity) Hilt_BoardMemberListActivity.this;
          injector.injectBoardMemberListActivity();
        }
      }
    });
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory so that Hilt's activity factory can supply ViewModels,
    // with the wrapped factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // building a manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the application is not a component holder, savedStateHandleHolder stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default ViewModel creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The field is null when onCreate skipped the fetch, so this check avoids a
    // NullPointerException.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
