package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Returns the same account id on every call.
 */
internal class AccountIdSupplier(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): Any? {
        return accountId
    }
}
