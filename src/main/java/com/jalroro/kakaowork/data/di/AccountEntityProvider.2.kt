package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

internal class AccountEntityProvider(private val account: AccountEntity) : () -> Any? {
    /**
     * Supplies the entity's string form, not the entity itself.
     */
    override fun invoke(): Any? = account.toString()
}
