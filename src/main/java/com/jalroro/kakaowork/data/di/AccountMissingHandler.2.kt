package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Stands in for the service when there is no stored account. Every method call throws and keeps
 * the original exception as the cause.
 */
internal class AccountMissingHandler(val accountId: AccountId, val cause: IllegalArgumentException) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
    }
}
