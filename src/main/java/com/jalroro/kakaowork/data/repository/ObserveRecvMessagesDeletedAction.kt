package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.NotiInfoRecv
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService

import kotlinx.coroutines.flow.Flow

internal class ObserveRecvMessagesDeletedAction :
    Function1<RTUserService, Flow<NotiInfoRecv>> {

    /**
     * Returns the service's messages-deleted stream unchanged, with no filtering or mapping
     * applied here.
     */
    override fun invoke(service: RTUserService): Flow<NotiInfoRecv> =
        service.observeMessagesDeleted()

}
