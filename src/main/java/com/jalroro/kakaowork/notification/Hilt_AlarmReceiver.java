/*
 * Injects an AlarmReceiver's dependencies when its first broadcast arrives, using the injector
 * obtained from the receiving context's Hilt component.
 */
package com.jalroro.kakaowork.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_AlarmReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object injectedLock = new Object();

  @Override public void onReceive(Context context, Intent intent) {
    // Double-checked locking: the volatile flag skips the lock once it is set, and the recheck
    // inside the lock stops two concurrent broadcasts from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          AlarmReceiver_GeneratedInjector injector = (AlarmReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          injector.injectAlarmReceiver((AlarmReceiver) this);
          injected = true;
        }
      }
    }
  }
}
