/*
 * Combines a real-time service's new-message and message-deleted streams into one flow that emits
 * values from both as they arrive.
 */
package com.jalroro.kakaowork.data.repository

import kotlinx.coroutines.flow.merge
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService

internal class RecvMessageMerger {
    suspend operator fun invoke(service: RTUserService) =
        merge(service.observeMessage(), service.observeMessageDeleted())
}
