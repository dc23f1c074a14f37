package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Returns account.value() again on every call, so it is not captured once.
 */
private class TaskAccountProvider(private val account: AccountEntity) : () -> Any {
    override fun invoke(): Any {
        return account.value()
    }
}
