package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

private class AgitAccountSupplier(
    private val account: AccountEntity,
) : () -> Any? {
    /**
     * Returns the captured account's space id, not the account itself.
     */
    override fun invoke(): Any = account.space.id
}
