package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class BotAccountIdProvider(private val accountId: AccountId) : Function0<AccountId> {
    override fun invoke(): AccountId {
        return accountId
    }
}
