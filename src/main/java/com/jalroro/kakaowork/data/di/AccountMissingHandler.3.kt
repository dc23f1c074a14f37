package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class AccountMissingHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    /**
     * Every method throws, including toString, equals and hashCode, which the proxy also routes
     * here. The exception created with the factory is kept as the cause.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any {
        throw IllegalStateException(
            "account is not exist $accountId " +
                    "method=${method.name}",
            cause
        )
    }
}
