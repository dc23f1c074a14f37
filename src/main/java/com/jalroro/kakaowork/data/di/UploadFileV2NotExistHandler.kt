/*
 * Makes every call on its proxy fail with IllegalStateException carrying the account id and method
 * name, chained to the supplied cause; it never returns a value.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class UploadFileV2NotExistHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any {
        throw IllegalStateException("account is not exist $accountId method=${method.name}", cause)
    }
}
