package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

internal class AccountLabelSupplier(private val account: AccountEntity) : Function0<Any?> {
    /**
     * Calls describe() on each invoke instead of capturing the label at construction.
     */
    override fun invoke(): Any? {
        return account.describe()
    }
}
