/*
 * Waits 300 ms, then clears FLAG_SECURE from whatever activity is the gatekeeper's top at that
 * moment; does nothing when there is none.
 */
package com.jalroro.kakaowork.security

import android.view.WindowManager
import kotlinx.coroutines.delay

internal class GatekeeperFlagReset(private val gatekeeper: Gatekeeper) {
    suspend fun run() {
        delay(300)
        val topActivity = gatekeeper.topActivity ?: return
        topActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
