/*
 * The component is built on first request through the manager's supplier, seeded with this
 * application as its context. hiltInternalInject guards injection with a flag, so any number of
 * calls fill the application's fields once.
 */
package com.jalroro.kakaowork.application;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of GlobalApplication: owns the application component and injects the application at the
 * start of onCreate, before any of its own code runs.
 */
public abstract class Hilt_GlobalApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * ApplicationComponentManager keeps what the supplier returns, so every generatedComponent()
   * call yields the same SingletonC.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // ApplicationContextModule binds this application as the graph's application context.
      return DaggerGlobalApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_GlobalApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // Flag set before injecting, so a repeated call is a no-op.
    if (!injected) {
      injected = true;
      ((GlobalApplication_GeneratedInjector) generatedComponent())
          .injectGlobalApplication(UnsafeCasts.<GlobalApplication>unsafeCast(this));
    }
  }
}
