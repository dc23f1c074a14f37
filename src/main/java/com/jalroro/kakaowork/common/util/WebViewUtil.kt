/*
 * Suspending helper that wipes WebView storage and all cookies on the IO dispatcher, logging any
 * thrown error through Timber instead of passing it to the caller.
 */
package com.jalroro.kakaowork.common.util

import android.webkit.CookieManager
import android.webkit.WebStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

object WebViewUtil {
    suspend fun clearAllCookie() {
        try {
            withContext(Dispatchers.IO) {
                val storage = WebStorage.getInstance()
                storage.deleteAllData()
                val manager = CookieManager.getInstance()
                manager.removeAllCookies(null)
                manager.removeSessionCookies(null)
                // Persists the cookie store's current state after the removals.
                manager.flush()
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
