package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Each time it is invoked, returns the account id given at construction, typed as Any?.
 */
internal class EtcBlockAccountIdProvider(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): Any? = accountId
}
