package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Reads the account id from the stored entity on each call.
 */
class VoiceChatEntityAccountIdSupplier(private val account: AccountEntity) :
    () -> AccountId {
    override fun invoke() = account.accountId()
}
