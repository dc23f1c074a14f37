package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * A fixed supplier that always returns the id it was built with.
 */
internal class AccountIdProvider(val accountId: AccountId) : () -> AccountId {
    override fun invoke(): AccountId {
        return accountId
    }
}
