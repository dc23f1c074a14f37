package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * invoke is not a suspend function. It returns the captured id.
 */
internal class SuspendAccountIdSupplier(
    private val accountId: AccountId
) : () -> AccountId {
    override fun invoke(): AccountId = accountId
}
