package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Derives the id from the entity captured at construction on each call.
 */
class WorkboardAccountIdFromEntitySupplierTwo(private val account: AccountEntity) :
    () -> AccountId {
    override fun invoke(): AccountId {
        return account.toAccountId()
    }
}
