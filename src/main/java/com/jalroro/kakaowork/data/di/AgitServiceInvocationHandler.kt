/*
 * Answers every call on the proxy it backs by throwing an IllegalStateException that names the
 * account and method, with the given IllegalArgumentException as cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

private class AgitServiceInvocationHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any =
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause,
        )
}
