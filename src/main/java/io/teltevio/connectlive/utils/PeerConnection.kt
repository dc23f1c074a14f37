/*
 * Provides suspend wrappers over PeerConnection's callback APIs, each suspending the caller until
 * the matching observer resumes it. Offer and answer creation pair a create action with
 * CreateSdpObserver. Setting a local or remote description pairs a set action with SetSdpObserver,
 * so failures surface from the call as RuntimeException.
 */
package io.teltevio.connectlive.utils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import org.webrtc.SessionDescription

/**
 * webRTC 커넥션 관련
 */
suspend fun getStats(connection: PeerConnection): RTCStatsReport = suspendCoroutine { cont ->
    connection.getStats { cont.resume(it) }
}

/**
 * suspendCoroutine allows only one resume, so the observer must report exactly once per request.
 */
suspend fun createOffer(connection: PeerConnection, constraints: MediaConstraints): SessionDescription =
    suspendCoroutine { CreateOfferAction(connection, constraints)(CreateSdpObserver(it)) }

suspend fun createAnswer(connection: PeerConnection, constraints: MediaConstraints): SessionDescription =
    suspendCoroutine { CreateAnswerAction(connection, constraints)(CreateSdpObserver(it)) }

/**
 * Without a description, the PeerConnection creates the offer or answer itself.
 */
suspend fun setLocalDescription(connection: PeerConnection, description: SessionDescription? = null): Unit =
    suspendCoroutine { SetLocalDescriptionAction(connection, description)(SetSdpObserver(it)) }

suspend fun setRemoteDescription(connection: PeerConnection, description: SessionDescription): Unit =
    suspendCoroutine { SetRemoteDescriptionAction(connection, description)(SetSdpObserver(it)) }
