/*
 * Provides conversation-channel APIs on the local account's realtime socket, with reference
 * counting per socket. Each collection waits for the socket and takes or creates the shared
 * channel under the map lock. It then streams the caller's flow and unbinds once that flow ends.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.realtime.RTSocket
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTConversationService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest

class RTConvoServiceProviderImpl(
    private val connector: RTConnector,
    private val preferenceProvider: PreferenceProvider
) : RTConvoServiceProvider {

    /**
     * Example: two collectors for conversation 7 on one socket. The first creates the entry with
     * count 1 through connectConversationChannel. The second copies it with count 2 and reuses the
     * same channelKeeper.api. Every map change is pushed to conversationChannelMapFlow while the
     * lock is held.
     */
    override fun <T> bindConversationChannel(
        conversationId: Long,
        block: (RTConversationService) -> Flow<T>
    ): Flow<T> { // cold flow 사용
        // Nothing connects until the flow is collected, and this builder emits exactly one socket,
        // so transformLatest runs once per collection.
        return flow {
            emit(
                connector.awaitConnectSocket(
                    accountId = preferenceProvider.localAccount.entry.accountId
                )
            )
        }.transformLatest { socket ->
            val api: RTConversationService = synchronized(socket.conversationChannelMap) {
                // 소켓 차원에서 conversationChannelMap에 생성된 레퍼런스 카운팅 채널이 있으면 +1, 없으면 생성
                (socket.conversationChannelMap[conversationId]?.let { channel ->
                    channel.copy(count = channel.count + 1)
                }
                    ?: RTSocket.CounterWithChannel(
                        count = 1,
                        channelKeeper = socket.connectConversationChannel(conversationId)
                    ))
                    .also { map ->
                        socket.conversationChannelMap[conversationId] = map
                        // 카운터 변경 전파
                        socket.conversationChannelMapFlow.tryEmit(socket.conversationChannelMap)
                    }.channelKeeper.api
            }

            emitAll(
                block(api).onCompletion {
                    // onCompletion also runs on error and cancellation, so each counted bind is
                    // paired with one unbind on the same socket.
                    socket.unbindConversationChannel(conversationId)
                }
            )
        }
    }
}
