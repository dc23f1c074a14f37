package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Always returns the id given at construction, for E3Converter.
 */
internal class ManageDeviceAccountIdSupplier(private val accountId: AccountId) : () -> AccountId {
    override fun invoke(): AccountId {
        return accountId
    }
}
