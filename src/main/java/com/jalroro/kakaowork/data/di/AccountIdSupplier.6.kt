package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Always returns the account id fixed at construction.
 */
class AccountIdSupplier internal constructor(private val accountId: AccountId) :
    () -> AccountId {
    override fun invoke(): AccountId = accountId
}
