/*
 * Handles call-state reports from a ConferenceService.CallMonitor by marking the service idle or
 * not, and during a call it turns off any local audio and video that are on. Remote audio follows
 * the idle state only from the second report on, and only when remoteAudioEnableViaIntention is
 * set.
 */
package io.teltevio.videoroomkit.service

import java.util.function.Consumer

class ConferenceServiceLambda4(
    private val monitor: ConferenceService.CallMonitor,
) : Consumer<Boolean> {

    override fun accept(inCall: Boolean) {
        val isIdle = !inCall
        val conferenceService = monitor.service
        conferenceService.isCallIdle.value = isIdle
        if (!isIdle) {
            // The == true check treats a null value as off, so nothing is switched.
            if (conferenceService.audioEnabled.value == true) {
                conferenceService.setLocalAudioEnabled(false)
            }
            if (conferenceService.videoEnabled.value == true) {
                conferenceService.setLocalVideoEnabled(false)
            }
        }
        // The first reported call state is only recorded; later changes drive remote audio.
        if (!monitor.isInitialConsumed) {
            monitor.isInitialConsumed = true
        } else if (conferenceService.remoteAudioEnableViaIntention) {
            conferenceService.setRemoteAudioEnabled(isIdle, true)
        }
    }
}
