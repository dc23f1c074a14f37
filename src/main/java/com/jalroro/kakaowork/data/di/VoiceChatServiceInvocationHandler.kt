/*
 * Makes every call through the proxy fail with an IllegalStateException that names the account and
 * the called method and chains the given exception as its cause.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class VoiceChatServiceInvocationHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException,
) :
    InvocationHandler {
    override fun invoke(
        proxy: Any?,
        method: Method,
        args: Array<out Any?>?,
    ): Nothing = throw IllegalStateException(buildString {
        append("account is not exist ")
        append(accountId)
        append(" method=")
        append(method.name)
    }, cause)
}
