/*
 * Base activity that adds Hilt injection to BaseActivity for the image-detail screen. Its
 * constructor hooks a context-available listener that injects the activity through the component
 * once, passing this cast to ImageDetailActivity. Both injection and onCreate get that component
 * from one lazily built ActivityComponentManager. After super.onCreate, the component's
 * SavedStateHandleHolder is stored and given default creation extras if it has none, and onDestroy
 * clears it. getDefaultViewModelProviderFactory returns Hilt's activity factory around the
 * inherited one.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ImageDetailActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ImageDetailActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Checked and set in the listener, so a second context dispatch does not inject twice.
        if (!injected) {
          injected = true;
                  ((ImageDetailActivity_GeneratedInjector) generatedComponent()).injectImageDetailActivity(
                                    (ImageDetailActivity) Hilt_ImageDetailActivity.this);
        }
      }
    });
  }

  /**
   * @return The component managing the lifecycle of this activity.
   */
  public final ActivityComponentManager componentManager() {
    // Lazy creation under double-checked locking; the field is volatile, so a thread that sees it
    // non-null also sees the fully built manager.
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
    // The inherited factory is passed in so Hilt's factory can fall back to it.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved-state wiring depends on the application also being a component manager; otherwise
    // nothing is stored.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
               savedStateHandleHolder = holder;
               // Default creation extras are set only on a holder that is still invalid.
               if (holder.isInvalid()) {
                 holder.setExtras(getDefaultViewModelCreationExtras());
               }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Skips clearing when no holder was stored in onCreate.
    if (savedStateHandleHolder != null) {
             savedStateHandleHolder.clear();
           }
  }
}
