package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Gives the converter the account id as Any, the same value on every call.
 */
internal class WorkboardAccountIdProvider(val accountId: AccountId) : () -> Any {
    override fun invoke(): Any = accountId
}
