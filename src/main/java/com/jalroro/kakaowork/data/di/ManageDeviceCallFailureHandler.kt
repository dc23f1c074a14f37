/*
 * Makes every method of the proxied interface throw an IllegalStateException that names the
 * account and the method, with the given cause attached.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class ManageDeviceCallFailureHandler(
    private val accountId: AccountId,
    private val failCause: IllegalArgumentException
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            failCause
        )
    }
}
