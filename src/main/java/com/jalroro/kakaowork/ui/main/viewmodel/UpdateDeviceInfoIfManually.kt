/*
 * Sends the device model and OS release for manually logged-in accounts, then marks the account
 * logged in.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import android.os.Build
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

suspend fun MainViewModel.updateDeviceInfoIfManually(
    accountId: AccountId,
) {
    // Exceptions from either repository call are caught here, and setIsLoggedIn is then skipped.
    runCatching {
        if (manageDeviceRepository.isManuallyLogin(accountId)) {
            manageDeviceRepository.updateDeviceInfo(
                accountId,
                deviceModel = Build.MODEL,
                needSecuredPush = true,
                deviceOs = "Android ${Build.VERSION.RELEASE}"
            )
        }
    }.onSuccess {
        // Also runs when the login was not manual.
        manageDeviceRepository.setIsLoggedIn(accountId)
    }
}
