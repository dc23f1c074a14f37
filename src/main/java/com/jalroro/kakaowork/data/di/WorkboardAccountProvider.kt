package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Yields the account's space id, not the entity, each time it is invoked.
 */
internal class WorkboardAccountProvider(val account: AccountEntity) : () -> Any {
    override fun invoke(): Any = account.space.id
}
