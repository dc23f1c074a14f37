package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class AccountNotExistHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    /**
     * Every method, including toString, equals and hashCode, throws, naming the account and
     * method, with the shared cause attached.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any {
        throw IllegalStateException(
            buildString {
                append("account is not exist ")
                append(accountId)
                append(" method=")
                append(method.name)
            },
            cause
        )
    }
}
