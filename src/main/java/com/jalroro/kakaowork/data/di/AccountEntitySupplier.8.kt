package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Calls extractFrom on every invoke; nothing is cached.
 */
class AccountEntitySupplier(private val account: AccountEntity) : () -> AccountDTO {
    override fun invoke(): AccountDTO = account.extractFrom()
}
