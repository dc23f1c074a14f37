package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Every method fails, including toString, equals and hashCode. The message names the account and
 * method, and the shared exception is kept as cause.
 */
class AccountMissingInvocationHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    @Throws(Throwable::class)
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}", cause
        )
    }
}
