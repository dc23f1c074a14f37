/*
 * Gives BoardGridListActivity its dependencies and Hilt's view model factory on top of
 * KwToolBarActivity. A listener registered in the constructor runs once when the context becomes
 * available. It gets the activity component through componentManager(), which builds it lazily
 * under a lock, and calls the injector. onCreate takes the component's saved-state holder only
 * when the application is itself a GeneratedComponentManager, and onDestroy clears that holder.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_grid;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.jalroro.kakaowork.ui.KwToolBarActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for BoardGridListActivity that wires in dependency injection. The subclass cast in the
 * callback fails for any other class.
 */
public abstract class Hilt_BoardGridListActivity extends KwToolBarActivity implements GeneratedComponentManager {
  /**
   * Created at most once by componentManager(); volatile so the unlocked null check sees a fully
   * published instance.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a repeated context-available callback never injects twice.
   */
  public boolean injected = false;

  /**
   * Stays null unless onCreate found a component-managing application, hence the null check in
   * onDestroy.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_BoardGridListActivity() {
    // ComponentActivity dispatches this during its onCreate, so fields are injected before the
    // subclass's own onCreate body uses them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          BoardGridListActivity_GeneratedInjector injector = (BoardGridListActivity_GeneratedInjector) generatedComponent();
          // Fails early if this is not a BoardGridListActivity
          BoardGridListActivity activity = (BoardGridListActivity) Hilt_BoardGridListActivity.this;
          injector.injectBoardGridListActivity();
        }
      }
    });
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles view models it can inject and falls back to the superclass factory
    // for the rest.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked: the first read avoids locking once set, the second stops two threads each
    // creating a manager.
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the default creation extras before any view model needs them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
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
