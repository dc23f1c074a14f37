package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class AccountIdSupplier(
    private val accountId: AccountId,
) : () -> AccountId? {
    /**
     * Always returns the constructor's id, never null despite the nullable type.
     */
    override fun invoke(): AccountId? {
        return accountId
    }
}
