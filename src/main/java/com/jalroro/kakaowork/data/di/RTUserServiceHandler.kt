/*
 * Forwards reflective calls on an RTUserService proxy to the user channel API of one account's
 * socket. The branch depends on the method's Kotlin return type. Flow methods get a flow that
 * re-invokes the method whenever that account's socket instance changes. Other methods resolve a
 * socket once and call through directly, blocking if no socket exists yet.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.Lazy
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KTypeProjection
import kotlin.reflect.full.createType
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.jvm.kotlinFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Flow 를 반환하는 메서드는 계정의 소켓이 바뀔 때마다 새 소켓의 user 채널로 다시 호출하고,
 * 그 외의 메서드는 소켓 연결을 기다린 뒤 바로 호출한다.
 */
class RTUserServiceHandler(
    private val connector: RTConnector,
    private val accountId: AccountId,
    private val lazyAccountRepository: Lazy<AccountRepository>
) : InvocationHandler {

    @Throws(InterruptedException::class)
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        // A method without a Kotlin function mapping fails here with IllegalArgumentException.
        return requireNotNull(method.kotlinFunction).run {
            when (returnType.isSubtypeOf(
                Flow::class.createType(arguments = listOf(KTypeProjection.STAR))
            )) {
                true -> {
                    // The returned flow is cold, and the captured args are reused for every new
                    // socket that appears.
                    connector.rtSockets
                        .map { sockets -> sockets.find { socket -> socket.accountId == accountId } }
                        .filterNotNull()
                        .distinctUntilChanged()
                        .transformLatest { socket ->
                            emitAll(call(socket.userChannel.api, *(args ?: emptyArray())) as Flow<*>)
                        }
                }

                false -> {
                    // A known socket is used without blocking. Otherwise the calling thread blocks
                    // for up to 8000 ms. It fails with IllegalStateException if the repository
                    // lacks the account, or with a timeout exception if no socket connects in
                    // time.
                    val socket = connector.findSocket(accountId) ?: runBlocking {
                        withTimeout(8000L) {
                            check(lazyAccountRepository.get().getAccount(accountId) != null) {
                                "not exist account $accountId"
                            }
                            connector.awaitConnectSocket(accountId)
                        }
                    }
                    call(socket.userChannel.api, *(args ?: emptyArray()))
                }
            }
        }
    }
}
