/*
 * Supplies the failure behaviour for a service proxy whose account could not be found, so that
 * each invocation throws IllegalStateException naming the account and method.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class AccountMissingHandler(private val accountId: AccountId, private val cause: IllegalArgumentException) :
    InvocationHandler {
    // Every call fails, since no account exists for `accountId`
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any {
        // The IllegalArgumentException passed in is chained as the cause, so the trace shows where
        // it was created.
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause
        )
    }
}
