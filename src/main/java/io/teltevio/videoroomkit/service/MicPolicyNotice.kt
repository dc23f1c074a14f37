/*
 * Posts a talk-in-mute affair, spends one mic notice, then pauses a minute.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.delay

suspend fun micPolicyNotice(service: ConferenceService) {
    service.affairs.trySend(Affair.TalkInMute { !service.audioEnabled.value })
    service.micNoticeCnt--
    delay(60_000)
}
