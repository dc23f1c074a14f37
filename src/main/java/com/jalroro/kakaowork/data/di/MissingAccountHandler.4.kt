package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class MissingAccountHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        val methodName = method.name
        // Even equals, hashCode and toString reach here, so any use of the proxy throws, carrying
        // cause.
        throw IllegalStateException(
            "account is not exist $accountId method=$methodName",
            cause
        )
    }
}
