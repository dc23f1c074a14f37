package com.jalroro.kakaowork

import android.app.Activity
import android.app.Instrumentation
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The apps of the phone: its own (browser, dialer, mail, messages, maps, store, file viewers) take the links of their
 * schemes, and an app link of another scheme opens only where an installed app declares it. A link no app takes
 * finds no activity, and the system answers ActivityNotFoundException (Robolectric's start takes any intent).
 * (The system's side of bindings, too: which ones don't keep their service running, see PhoneServices.)
 */
@Implements(Instrumentation::class)
class PhoneApps : ShadowInstrumentation() {
  @Implementation
  override fun execStartActivity(who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?, intent: Intent,
      requestCode: Int, options: Bundle?): Instrumentation.ActivityResult? {
    val scheme = intent.data?.scheme
    if (intent.action == Intent.ACTION_VIEW && intent.component == null && scheme != null && scheme !in PHONE_SCHEMES &&
        who.packageManager.resolveActivity(intent, 0) == null) throw ActivityNotFoundException("No Activity found to handle $intent")
    return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options)
  }

  override fun bindService(intent: Intent, flags: Int, executor: java.util.concurrent.Executor?, connection: ServiceConnection): Boolean {
    if (flags and Context.BIND_AUTO_CREATE == 0) PhoneServices.notCreating.add(connection) else PhoneServices.notCreating.remove(connection)
    return super.bindService(intent, flags, executor, connection)
  }

  override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
    if (flags and Context.BIND_AUTO_CREATE == 0) PhoneServices.notCreating.add(connection) else PhoneServices.notCreating.remove(connection)
    return super.bindService(intent, connection, flags)
  }

  companion object {
    val PHONE_SCHEMES = setOf("http", "https", "tel", "mailto", "sms", "smsto", "geo", "market", "content", "file")
  }
}
