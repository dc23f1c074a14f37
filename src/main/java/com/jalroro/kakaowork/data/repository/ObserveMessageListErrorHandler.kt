/*
 * Cleans up after a failed observation by deleting the recorded failed requests and then every
 * sent-message row. failedMessages is cleared last so the delete call receives its contents.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ObserveMessageListErrorHandler(private val repository: MessageRepositoryImpl) {
    operator fun invoke(flow: FlowCollector<*>, e: Throwable) {
        MainScope().launch {
            repository.sendMessageDao.delete(repository.failedMessages)
            repository.sendMessageDao.deleteAllSentMessage()
            repository.failedMessages. clear()
        }
    }
}
