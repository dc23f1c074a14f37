package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Always returns the account id the service was requested for.
 */
class VoiceChatAccountIdSupplier(private val accountId: AccountId) :
    () -> AccountId {
    override fun invoke() = accountId
}
