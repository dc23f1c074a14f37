/*
 * Timber tree that sends INFO messages without a throwable to Crashlytics as log lines and records
 * the throwable of ERROR or ASSERT calls; all else is dropped.
 */
package com.jalroro.kakaowork.tool

import android.util.Log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import timber.log.Timber

class ReleaseTimberTree : Timber.Tree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        when {
            priority == Log.INFO && t == null -> Firebase.crashlytics.log(message)

            priority >= Log.ERROR && t != null -> Firebase.crashlytics.recordException(t)
        }
    }
}
