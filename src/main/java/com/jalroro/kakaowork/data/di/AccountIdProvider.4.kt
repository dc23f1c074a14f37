package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Gives E3Converter the fixed account id through a function call.
 */
class AccountIdProvider(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): Any? = accountId
}
