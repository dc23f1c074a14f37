package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * NOTE: StringBuilder / Throwable 과 같은 로그 클래스 연산 / 인스턴스화는 얘가 불린 시점에만 수행되도록 한다.
 */
class ConversationUploadFileMissingAccountHandler(
    private val accountId: AccountId,
    private val throwable: IllegalArgumentException,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any {
        // Every method, toString and equals included, throws; the message is built only when
        // called, with the given cause.
        throw IllegalStateException("account is not exist $accountId method=${method.name}", throwable)
    }
}
