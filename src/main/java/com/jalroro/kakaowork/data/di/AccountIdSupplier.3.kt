package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Function object that always returns the account id it was built with.
 */
class AccountIdSupplier(
    private val accountId: AccountId,
) : () -> AccountId {
    override fun invoke(): AccountId {
        return accountId
    }
}
