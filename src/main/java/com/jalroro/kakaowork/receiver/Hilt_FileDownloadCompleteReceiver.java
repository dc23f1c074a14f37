/*
 * Injects a FileDownloadCompleteReceiver's dependencies when its first broadcast arrives, through
 * the injector found in the receiving context's Hilt component.
 */
package com.jalroro.kakaowork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_FileDownloadCompleteReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object injectedLock = new Object();

  @Override public void onReceive(Context context, Intent intent) {
    // The volatile flag lets later broadcasts skip the lock, and the second check inside it makes
    // sure injection happens at most once per receiver instance.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          FileDownloadCompleteReceiver_GeneratedInjector injector = (FileDownloadCompleteReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          // The cast requires this object to be a FileDownloadCompleteReceiver.
          injector.injectFileDownloadCompleteReceiver((FileDownloadCompleteReceiver) this);
          injected = true;
        }
      }
    }
  }
}
