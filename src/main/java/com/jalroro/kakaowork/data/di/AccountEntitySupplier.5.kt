package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Exposes a fixed account entity as a no-argument function returning it.
 */
class AccountEntitySupplier(private val account: AccountEntity) : () -> Any? {
    override fun invoke(): AccountEntity {
        return account
    }
}
