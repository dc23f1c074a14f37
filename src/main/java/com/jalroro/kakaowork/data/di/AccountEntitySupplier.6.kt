package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Returns entityValue() of the account captured when this supplier was built.
 */
class AccountEntitySupplier(private val account: AccountEntity) : () -> Any {
    override fun invoke(): Any {
        return account.entityValue()
    }
}
