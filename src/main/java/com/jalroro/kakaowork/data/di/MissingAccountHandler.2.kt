package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class MissingAccountHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    /**
     * Every method throws, including toString, hashCode and equals. The exception names the method
     * and chains the lookup cause.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any {
        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
    }
}
