/*
 * Makes every call on its proxy throw an IllegalStateException that names the account and method
 * and chains the given cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class WorkboardMissingAccountHandler(val accountId: AccountId, val cause: IllegalArgumentException) :
    InvocationHandler {
    /**
     * Proxy routes toString, hashCode and equals here too, so they also throw.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause,
        )
    }
}
