package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Returns the fixed accountId each time it is invoked, typed as Any.
 */
private class TaskAccountIdProvider(private val accountId: AccountId) : () -> Any {
    override fun invoke(): Any {
        return accountId
    }
}
