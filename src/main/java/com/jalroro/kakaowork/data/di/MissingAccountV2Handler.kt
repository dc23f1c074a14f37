/*
 * Serves as a dynamic-proxy handler whose every method call throws IllegalStateException naming
 * the account id and method, chaining the stored IllegalArgumentException as cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class MissingAccountV2Handler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(
        proxy: Any,
        method: Method,
        args: Array<out Any?>?,
    ): Any? {
        // Nothing is ever returned, so proxied calls cannot complete, whatever their return type.
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause,
        )
    }
}
