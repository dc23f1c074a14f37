package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Calls label() on every invoke, against the entity captured here.
 */
class AccountLabelSupplier internal constructor(private val account: AccountEntity) :
    () -> String {
    override fun invoke(): String = account.label()
}
