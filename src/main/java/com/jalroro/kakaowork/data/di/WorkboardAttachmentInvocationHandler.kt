package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Stands in for the attachment service when no account row exists: every method call throws,
 * chained to the shared cause.
 */
class WorkboardAttachmentInvocationHandler(
    private val accountId: AccountId,
    private val cause: IllegalArgumentException
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        throw IllegalStateException(
            "account is not exist $accountId method=${method.name}",
            cause
        )
    }
}
