/*
 * Starts an activity and returns true. It returns false and logs only on
 * ActivityNotFoundException; other exceptions still propagate.
 */
package com.jalroro.kakaowork.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import timber.log.Timber

fun startActivity(context: Context, intent: Intent?): Boolean = try {
    context.startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    Timber.e(e)
    false
}
