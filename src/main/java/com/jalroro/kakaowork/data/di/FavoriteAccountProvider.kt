package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Hands the fixed account entity to E3Converter as a () -> Any? provider.
 */
class FavoriteAccountProvider(private val account: AccountEntity) : () -> Any? {
    override fun invoke(): Any = account
}
