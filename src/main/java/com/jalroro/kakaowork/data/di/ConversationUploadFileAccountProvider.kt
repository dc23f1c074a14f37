package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

class ConversationUploadFileAccountProvider(private val account: AccountEntity) : () -> AccountEntity? {
    /**
     * Always returns the constructor's account, never null despite the nullable type.
     */
    override fun invoke(): AccountEntity = account
}
