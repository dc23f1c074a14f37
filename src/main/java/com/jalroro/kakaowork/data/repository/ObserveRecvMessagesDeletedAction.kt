/*
 * Adapts an RTUserService to its deleted-messages stream as a function value, so the lookup can be
 * passed around like a lambda.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.MessagesDeletedRecv
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService

import kotlinx.coroutines.flow.Flow

internal class ObserveRecvMessagesDeletedAction :
    Function1<RTUserService, Flow<MessagesDeletedRecv>> {

    /**
     * Each call simply returns the service's flow; this class holds no state.
     */
    override fun invoke(service: RTUserService): Flow<MessagesDeletedRecv> =
        service.observeMessagesDeleted()

}
