package com.jalroro.kakaowork

import android.app.Activity
import android.app.Instrumentation
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The apps of the phone: its own (browser, dialer, mail, messages, maps, store, file viewers) take the links of their
 * schemes, and an app link of another scheme opens only where an installed app declares it. A link no app takes
 * finds no activity, and the system answers ActivityNotFoundException (Robolectric's start takes any intent).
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

  companion object {
    val PHONE_SCHEMES = setOf("http", "https", "tel", "mailto", "sms", "smsto", "geo", "market", "content", "file")
  }
}
