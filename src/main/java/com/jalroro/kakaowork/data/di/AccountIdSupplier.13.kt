package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Hands E3Converter the fixed account id as a function.
 */
class AccountIdSupplier(private val accountId: AccountId) : () -> AccountId {
    override fun invoke(): AccountId = accountId
}
