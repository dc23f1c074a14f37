/*
 * Publishes local audio and/or video to a room through the upstream session. Inside one
 * negotiation it sends an AddStream request for each track that is not yet published. It then
 * waits for the server's offer for that negotiation id and passes the offer to the session with
 * callbacks that attach the tracks and apply video encodings. Afterwards it launches flows that
 * send later state changes as ConfigureStream requests, then fires the published events and the
 * caller's callback.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.AddStreamParams
import io.teltevio.connectlive.entity.ConfigureStreamParams
import io.teltevio.connectlive.jsonrpc.Request
import io.teltevio.connectlive.media.LocalAudio
import io.teltevio.connectlive.media.LocalVideo
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Suspends until the upstream session is available and the negotiation block finishes, so
 * onPublished runs last.
 */
internal suspend fun Room.publishLocal(localAudio: LocalAudio?, localVideo: LocalVideo?, onPublished:() -> Unit, record: Boolean) {
    // The awaited session must be a SessionScope, or this cast throws ClassCastException.
    val session = upSession.await() as SessionScope
    session.inNegotiation {
        val negotiation = this
        val negotiationId = negotiation.negotiationId
        val params = AddStreamParams(negotiationId = negotiationId)

        if (localVideo != null) {
            // A null id means the track is not published yet. Setting it to 0 marks it as in
            // progress, so a repeated call reports an error and adds no video entry to params.
            if (localVideo.id == null) {
                localVideo.id = 0
                // A screencast capturer is announced as type single, and any other capturer as
                // multiple.
                val type = when {
                    localVideo.capturer.isScreencast() -> "single"
                    else -> "multiple"
                }
                params.video = mapOf<String, Any?>(
                    "type" to type,
                    "active" to localVideo.isEnabled,
                    "hd" to localVideo.hd,
                    "extraValue" to localVideo.extraValue,
                    "sort" to "${localVideo.sort.weight} ${localVideo.sort.mode.value}"
                )
            } else {
                events.onError(1362, "[ErrorCode-1362] 이미 게시중인 video 입니다.", false)
            }
        }
        if (localAudio != null) {
            // Uses the same null-to-0 marking as video, so audio cannot be added twice.
            if (localAudio.id == null) {
                localAudio.id = 0
                params.audio = mapOf<String, Any?>(
                    "type" to "single",
                    "active" to localAudio.isEnabled,
                    "extraValue" to localAudio.extraValue,
                    "alwaysOn" to localAudio.isAlwaysOn
                )
            } else {
                events.onError(1363, "[ErrorCode-1363] 이미 게시중인 audio 입니다.", false)
            }
        }
        params.record = record

        provision.logger.logi("Publish local contents : $params")

        val request = Request(
            mapOf(
                "version" to "2.0",
                "negotiationId" to negotiationId,
                "audio" to params.audio,
                "video" to params.video,
                "record" to params.record
            ),
            "Room.AddStream"
        )
        session.dataChannelClient.send(request, 5000)
        // Waits for the server's offer that carries this negotiation id, so the AddStream request
        // must be sent before this point.
        val offerParams = session.offerOf(negotiation.negotiationId).await()
        // The first callback attaches the local tracks using the offer. The second applies the
        // returned encodings to the offer's video part, if there is one.
        session.handleOffer(offerParams, {
            TrackAttacher(offerParams, localAudio, this@publishLocal, session, localVideo).attach(it)
        }, { encodings ->
            offerParams.video?.applyEncoding(encodings)
        })
    }

    // Report later state changes of published streams to the server (buffer(-1) is conflated)
    localAudio?.apply {
        // Runs in the session scope. An update is sent only after id holds a nonzero value, so
        // changes made while id is still the 0 placeholder are not sent.
        syncing = combine(activeState, alwaysOnState, ::Pair).buffer(-1).onEach { (active, alwaysOn) ->
            id?.takeIf { it != 0 }?.let {
                ConfigureStreamParams().apply {
                    streams += mapOf("streamId" to it, "alwaysOn" to alwaysOn, "active" to active)
                }.createRequest().let { request ->
                    session.dataChannelClient.send(request, 5000)
                }
            }
        }.launchIn(session)
    }
    localVideo?.apply {
        syncing = combine(activeState, configureSort, ::Pair).buffer(-1).onEach { (active, sort) ->
            id?.takeIf { it != 0 }?.let { streamId ->
                ConfigureStreamParams().apply {
                    // Sort is sent as weight and mode value joined by a space, for example weight
                    // 2 with mode value asc gives "2 asc".
                    streams += mapOf("streamId" to streamId, "active" to active, "sort" to "${sort.weight} ${sort.mode.value}")
                }.createRequest().let {
                    session.dataChannelClient.send(it, 5000)
                }
            }
        }.launchIn(session)
    }
    // These events fire only after the negotiation has finished and the sync flows have been
    // launched.
    localVideo?.let { video ->
        events.onLocalVideoPublished(video)
    }
    localAudio?.let { audio ->
        events.onLocalAudioPublished(audio)
    }
    onPublished.invoke()
}
