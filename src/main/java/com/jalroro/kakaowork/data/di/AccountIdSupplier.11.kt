package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Hands E3Converter the account id through Function0 and returns the same id on every call.
 */
internal class AccountIdSupplier(private val accountId: AccountId) : Function0<Any?> {
    override fun invoke(): Any? {
        return accountId
    }
}
