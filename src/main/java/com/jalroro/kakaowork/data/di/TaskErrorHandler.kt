/*
 * Invocation handler whose every call throws an IllegalStateException naming the account and
 * method.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

private class TaskErrorHandler(
    val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any {
        // The given cause is kept as the chained exception.
        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
    }
}
