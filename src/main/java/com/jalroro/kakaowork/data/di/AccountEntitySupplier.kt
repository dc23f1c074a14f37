package com.jalroro.kakaowork.data.di

import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Wraps one account entity fixed at construction for lazy access.
 */
class AccountEntitySupplier : () -> Any? {
    private val account: AccountEntity

    constructor(account: AccountEntity) {
        this.account = account
    }

    /**
     * Every call passes that same captured entity to the helper.
     */
    override fun invoke(): Any? {
        return `ButtonKt$$ExternalSyntheticOutline0`.m(account)
    }
}
