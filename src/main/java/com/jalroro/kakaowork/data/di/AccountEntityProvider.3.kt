package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Maps the stored account again each time it is invoked.
 */
class AccountEntityProvider(private val account: AccountEntity) : () -> Any? {
    override fun invoke(): Any? = account.mapToEntity()
}
