package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Hands the fixed account id to E3Converter as a () -> Any? provider.
 */
class FavoriteBlockAccountIdProvider(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): Any = accountId
}
