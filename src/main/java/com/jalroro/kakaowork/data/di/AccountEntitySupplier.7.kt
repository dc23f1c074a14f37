package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Supplies the entity read when the service was built, not reloaded later.
 */
class AccountEntitySupplier(private val account: AccountEntity) : () -> Any? {
    override fun invoke(): Any {
        return account
    }
}
