/*
 * A callable wrapper that returns whatever the given service's observeVoiceChatStatusChanged call
 * returns.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService

class ObserveVoiceChatStatusChangedFn {
    suspend operator fun invoke(service: RTUserService) = service.observeVoiceChatStatusChanged()
}
