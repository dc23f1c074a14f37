package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Always returns the account id it was built with; used by E3Converter.
 */
class FriendAccountIdSupplier(private val accountId: AccountId) : () -> AccountId {
    override fun invoke(): AccountId = accountId
}
