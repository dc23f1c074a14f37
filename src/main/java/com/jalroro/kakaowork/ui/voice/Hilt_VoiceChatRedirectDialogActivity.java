/*
 * Base class for the voice chat redirect dialog activity. It extends AppCompatActivity directly
 * and hooks Hilt injection into the lifecycle. A context-available listener registered in the
 * constructor injects once, using the component from a lazily created ActivityComponentManager.
 * onCreate passes default view-model creation extras to the SavedStateHandleHolder when needed,
 * and onDestroy clears that holder. The view-model factory is wrapped so that Hilt view models can
 * be created.
 */
package com.jalroro.kakaowork.ui.voice;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VoiceChatRedirectDialogActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Returns the generated component used to inject dependencies into this activity.
   */
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the generated component manager used to create the generated component.
   */
  public final ActivityComponentManager componentManager() {
    // The volatile read plus the locked recheck makes sure that at most one manager is created,
    // even when the first calls race across threads.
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
   * Holder whose creation extras are set in {@link #onCreate(Bundle)} and cleared in {@link #onDestroy()}.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only when the application exposes a component is the holder obtained. Extras are supplied
    // only if the holder is still invalid, so a holder that already has extras is left unchanged.
    if (getApplication() instanceof GeneratedComponentManager
        && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder stays null when onCreate skipped the application check, so clearing is
    // conditional.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public boolean injected = false;

  public Hilt_VoiceChatRedirectDialogActivity() {
    super();
    // Registering in the constructor means injection happens when the context first becomes
    // available, before subclass code in onCreate can use injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Guards against a second injection if the listener is notified again.
        if (!injected) {
          injected = true;
          VoiceChatRedirectDialogActivity_GeneratedInjector injector = (VoiceChatRedirectDialogActivity_GeneratedInjector) generatedComponent();
          // Checks that this instance is a VoiceChatRedirectDialogActivity
          VoiceChatRedirectDialogActivity redirectDialogActivity = (VoiceChatRedirectDialogActivity) Hilt_VoiceChatRedirectDialogActivity.this;
          injector.injectVoiceChatRedirectDialogActivity();
        }
      }
    });
  }
}
