/*
 * Turns each map snapshot published on the shared flow into one list for display. Only messages in
 * the four upload states named below are kept, ordered by createdAt.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits the locally sent messages that are in progress, failed or sent, as an ordered list.
 */
class LocalSendMessageListFlow(flow: MutableSharedFlow<ConcurrentHashMap<String, SendMessage>>) : Flow<List<SendMessage>> {

    private val source = flow

    override suspend fun collect(collector: FlowCollector<List<SendMessage>>) {
        source.collect { messageMap ->
            val sendMessages = messageMap.values.filter {
                    // A message in any other upload state is left out of the list.
                    it.currentUploadState == State.SENDING ||
                            it.currentUploadState == State.TRANSCODING ||
                            it.currentUploadState == State.FAILED ||
                            it.currentUploadState == State.SENT
            }.sortedBy { it.createdAt }.toList()


            // An empty list is still emitted when nothing matches, so collectors see earlier
            // entries disappear.
            collector.emit(sendMessages)
        }
    }
}
