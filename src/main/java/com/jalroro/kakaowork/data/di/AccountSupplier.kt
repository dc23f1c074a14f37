package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

internal class AccountSupplier(
    private val account: AccountEntity,
) : () -> Any? {
    /**
     * Calls toAccount() on every invocation; the result is not kept.
     */
    override fun invoke(): Any? {
        return account.toAccount()
    }
}
