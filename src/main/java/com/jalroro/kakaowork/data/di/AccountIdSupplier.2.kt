package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Returns the account id captured at construction on every call.
 */
internal class AccountIdSupplier(val accountId: AccountId) : () -> AccountId {
    override fun invoke(): AccountId {
        return accountId
    }
}
