package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Each call converts the entity through asAccount, and no result is cached.
 */
internal class AccountEntitySupplier(private val account: AccountEntity) : () -> Any {
    override fun invoke(): Any {
        return account.asAccount()
    }
}
