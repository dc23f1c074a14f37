/*
 * Base class for the voice chat service. In onCreate it injects dependencies from a lazily built
 * ServiceComponentManager before calling LifecycleService's onCreate.
 */
package com.jalroro.kakaowork.ui.voice;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VoiceChatService extends LifecycleService implements GeneratedComponentManager {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Returns the generated component used to inject dependencies into this service.
   */
  public final Object generatedComponent() {
    // The volatile field and the recheck inside the lock keep concurrent first calls from creating
    // two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // Injecting before super.onCreate means fields are already set during the parent's setup, and
    // the flag prevents a second injection.
    if (!injected) {
      injected = true;
      ((VoiceChatService_GeneratedInjector) this.generatedComponent()).injectVoiceChatService((VoiceChatService) this);
    }
    super.onCreate();
  }
}
