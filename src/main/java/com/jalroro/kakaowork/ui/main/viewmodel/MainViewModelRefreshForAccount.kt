/*
 * Asks whether this account's device is approved. A false answer is handled as an invalid OAuth
 * token, and a thrown error is logged and passed to handleNeroError.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.extension.error.handleInvalidOauthToken
import com.jalroro.kakaowork.extension.error.handleNeroError

import timber.log.Timber

internal suspend fun MainViewModel.refreshForAccount(accountId: AccountId) {
    runCatching {
        e3Repository.checkDeviceApproved(accountId = accountId)
    }.onSuccess { response ->
        if (!response) {
            // Only a call that succeeds and returns false reaches here.
            handleInvalidOauthToken(errorCode = "")
        }
    }.onFailure { cause ->
        Timber.e(cause)
        handleNeroError(cause)
    }
}
