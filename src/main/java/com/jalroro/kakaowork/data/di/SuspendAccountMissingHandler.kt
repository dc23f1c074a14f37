/*
 * Fails every method call on the proxy it backs with an IllegalStateException naming the account
 * and method, chained to the given cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class SuspendAccountMissingHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
    }
}
