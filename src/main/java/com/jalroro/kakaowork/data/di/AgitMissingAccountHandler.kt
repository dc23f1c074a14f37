/*
 * Supplies a proxy handler whose every call throws IllegalStateException naming the account and
 * the invoked method, chained to the given IllegalArgumentException.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class AgitMissingAccountHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause
        )
    }
}
