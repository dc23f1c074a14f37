/*
 * Sends the device model and Android release to the account's device record, but only when the
 * pair's first value says the app is in the foreground.
 */
package com.jalroro.kakaowork.security

import android.os.Build
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.delay

internal suspend fun Gatekeeper.refreshDeviceInfo(it: Pair<Boolean, AccountId>) {
    val isForeground = it.first
    val accountId = it.second

    if (!isForeground) return

    delay(3000)
    // Any exception from the update is caught and discarded here.
    runCatching {
        manageDeviceRepository.updateDeviceInfo(
            accountId,
            Build.MODEL,
            false,
            "Android " + Build.VERSION.RELEASE,
        )
    }
}
