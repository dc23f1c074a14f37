package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Always returns the account id given at construction.
 */
class WorkboardAccountIdSupplier(private val accountId: AccountId) : () -> AccountId {
    override fun invoke(): AccountId {
        return accountId
    }
}
