/*
 * Handler for the SpaceService placeholder that SpaceServiceSuspendCreator returns when no account
 * is found; every call throws IllegalStateException carrying the account, method name and the
 * supplied cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class SpaceCreatorNotFoundHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause
        )
    }
}
