/*
 * Proxy handler that makes every method call fail when the account is missing.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class FavoriteBlockMissingAccountHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any {
        // Keeps the given cause and names the called method.
        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
    }
}
