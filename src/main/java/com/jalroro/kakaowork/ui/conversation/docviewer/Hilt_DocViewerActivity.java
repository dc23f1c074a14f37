/*
 * Base activity that adds Hilt injection to BaseActivity for the document viewer. A listener
 * registered in the constructor injects the activity once, passing itself to the component when a
 * context first becomes available. The component comes from a single ActivityComponentManager that
 * is created lazily and shared by generatedComponent() and onCreate. onCreate links the
 * component's SavedStateHandleHolder to this activity's creation extras, and onDestroy releases
 * it. The default view-model factory is wrapped by Hilt's activity factory.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalroro.kakaowork.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DocViewerActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DocViewerActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          // The flag is raised before injection. The cast of this requires the concrete subclass
          // to be DocViewerActivity, otherwise a ClassCastException is thrown here.
          injected = true;
                  ((DocViewerActivity_GeneratedInjector) generatedComponent()).injectDocViewerActivity(
                                    (DocViewerActivity) Hilt_DocViewerActivity.this);
        }
      }
    });
  }

  /**
   * @return The component managing the lifecycle of this activity.
   */
  public final ActivityComponentManager componentManager() {
    // The first null check avoids locking on the common path, and the second, made under the lock,
    // ensures only one manager is ever assigned to the volatile field.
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
    // Delegates to Hilt's activity factory, keeping the superclass factory as the fallback it
    // wraps.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a component-manager application there is no holder; savedStateHandleHolder then
    // stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
               savedStateHandleHolder = holder;
               // Extras are attached only while the holder reports itself invalid, so a holder
               // that already has them keeps the ones it has.
               if (holder.isInvalid()) {
                 holder.setExtras(getDefaultViewModelCreationExtras());
               }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The guard covers the case where onCreate never assigned a holder.
    if (savedStateHandleHolder != null) {
             savedStateHandleHolder.clear();
           }
  }
}
