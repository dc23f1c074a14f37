package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

/**
 * Passes the fixed account id to E3Converter; each call returns the same value.
 */
internal class EtcAccountIdProvider(private val accountId: AccountId) : () -> Any? {
    override fun invoke(): Any? = accountId
}
