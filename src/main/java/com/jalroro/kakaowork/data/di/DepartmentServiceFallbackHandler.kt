package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Stands in for the service when no account is stored; every call throws.
 */
class DepartmentServiceFallbackHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        val methodName = method.name

        // Object methods such as toString also pass through here, so they throw too. The cause
        // keeps the original error.
        throw IllegalStateException("account is not exist $accountId method=$methodName", cause)
    }
}
