/*
 * Proxy handler that makes every method fail. Each call throws an IllegalStateException that names
 * the account id and the method, with the supplied exception attached as its cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class EtcBlockErrorHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}", cause
        )
    }
}
