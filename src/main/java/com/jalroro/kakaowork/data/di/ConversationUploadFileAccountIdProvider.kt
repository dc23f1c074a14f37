package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

class ConversationUploadFileAccountIdProvider(private val accountId: AccountId) : () -> AccountId? {
    /**
     * Always returns the fixed id, never null despite the nullable type.
     */
    override fun invoke(): AccountId = accountId
}
