package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Hands out the id captured at construction, the same on every call.
 */
class AccountIdProvider(private val accountId: AccountId) : () -> AccountId {
    override fun invoke(): AccountId {
        return accountId
    }
}
