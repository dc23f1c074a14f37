package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class AccountEntityIdSupplier(
    private val account: AccountEntity,
) : () -> AccountId? {
    /**
     * Reads account.accountId at call time rather than at construction.
     */
    override fun invoke(): AccountId? {
        return account.accountId
    }
}
