/*
 * Wraps the real-time service call observeAlertPush in a suspend function object whose result is
 * typed only as Any.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService

class AlertPushObserver : suspend (RTUserService) -> Any {
    override suspend fun invoke(service: RTUserService): Any = service.observeAlertPush()
}
