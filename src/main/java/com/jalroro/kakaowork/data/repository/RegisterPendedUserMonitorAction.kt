/*
 * Adapts an RTUserService to its pending-user stream as a function value, returning the service's
 * flow of PendedConvoUserRecv on each call.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.PendedConvoUserRecv
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService

import kotlinx.coroutines.flow.Flow

internal class RegisterPendedUserMonitorAction :
    Function1<RTUserService, Flow<PendedConvoUserRecv>> {

    override fun invoke(service: RTUserService): Flow<PendedConvoUserRecv> =
        service.observeUserPended()

}
