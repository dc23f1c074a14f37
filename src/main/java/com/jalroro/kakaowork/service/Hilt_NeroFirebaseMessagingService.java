/*
 * Injects a NeroFirebaseMessagingService's dependencies in onCreate, before the Firebase base
 * class's own onCreate runs, using a Hilt ServiceComponentManager that is built lazily on first
 * use.
 */
package com.jalroro.kakaowork.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_NeroFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field, so concurrent callers end up sharing a single
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    // The flag is set before injecting, so a repeated onCreate on the same instance does not
    // inject again.
    if (!injected) {
      injected = true;
      ((NeroFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectNeroFirebaseMessagingService((NeroFirebaseMessagingService) this);
    }
    // Because super.onCreate runs after injection, injected fields are already set when the base
    // class starts.
    super.onCreate();
  }
}
