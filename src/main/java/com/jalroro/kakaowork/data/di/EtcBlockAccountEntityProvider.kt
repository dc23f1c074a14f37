package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

/**
 * Each time it is invoked, returns the result of accountSummary for the account entity given at
 * construction.
 */
internal class EtcBlockAccountEntityProvider(private val account: AccountEntity) : () -> Any? {
    override fun invoke(): Any? = accountSummary(account = account)
}
