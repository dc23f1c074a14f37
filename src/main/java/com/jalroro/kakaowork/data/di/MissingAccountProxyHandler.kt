/*
 * Makes any method call on the proxy fail with IllegalStateException carrying the account id, the
 * method name and the supplied IllegalArgumentException as cause, so the proxy never yields a
 * result.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class MissingAccountProxyHandler(private val accountId: AccountId, private val cause: IllegalArgumentException) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause
        )
    }
}
