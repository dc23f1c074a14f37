package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Always returns the entity given at construction, never null.
 */
internal class AgitAccountEntitySupplier(
    private val account: AccountEntity
) : () -> AccountEntity? {
    override fun invoke(): AccountEntity? = account
}
