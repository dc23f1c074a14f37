package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Recomputes the id from the captured entity through accountIdOf on every invoke.
 */
internal class SuspendAccountEntityIdSupplier(
    private val account: AccountEntity
) : () -> AccountId {
    override fun invoke(): AccountId = accountIdOf(account)
}
