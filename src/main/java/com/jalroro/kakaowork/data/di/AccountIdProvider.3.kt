package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Hands the account id to E3Converter as an untyped value.
 */
internal class AccountIdProvider(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): Any? = accountId
}
