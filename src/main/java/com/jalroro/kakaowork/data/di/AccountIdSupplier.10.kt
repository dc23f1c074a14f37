package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Gives the converter the fixed account id as a no-argument function.
 */
class AccountIdSupplier(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): Any {
        return accountId
    }
}
