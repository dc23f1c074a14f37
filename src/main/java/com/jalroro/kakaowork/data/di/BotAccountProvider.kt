package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

class BotAccountProvider(private val account: AccountEntity) : Function0<AccountEntity> {
    override fun invoke(): AccountEntity {
        return account
    }
}
