package com.jalroro.kakaowork.service

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Events of the message subscription that screens listen to.
 */
object MessagesSubscribeService {
    /**
     * Ids of secret conversations whose deletion notice is due. One pending id is buffered, so an
     * emit does not wait for a slow collector.
     */
    val secretConvoDeleteNoticeEvent = MutableSharedFlow<Long>(extraBufferCapacity = 1)
}
