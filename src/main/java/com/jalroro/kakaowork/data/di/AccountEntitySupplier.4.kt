package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Calls accountInfo() anew on each invocation, always on the captured entity.
 */
internal class AccountEntitySupplier(private val account: AccountEntity) : () -> Any? {
    override fun invoke(): Any? {
        return account.accountInfo()
    }
}
