package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Yields describe() of the entity read when the service was built for this call.
 */
class AccountEntitySupplier(
    private val account: AccountEntity,
) : () -> String? {
    override fun invoke(): String? {
        return account.describe()
    }
}
