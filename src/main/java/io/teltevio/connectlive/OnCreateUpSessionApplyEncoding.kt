package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnProfileParams

/**
 * Applies the encodings of [OnProfileParams] to the session's transceivers and logs them.
 */
class OnCreateUpSessionApplyEncoding(
    private val session: SessionScope,
    private val room: Room
) {

    suspend operator fun invoke(params: OnProfileParams) {
        with(session) {
            // Encodings are applied before logging, so if applying throws, nothing is logged.
            params.applyEncoding(peerConnection.transceivers)
            room.provision.logger.logd("applyEncoding : $params")
        }
    }
}
