package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Exposes a fixed account id as a no-argument function returning it.
 */
class AccountIdSupplier(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): AccountId {
        return accountId
    }
}
