/*
 * Wraps a PeerConnection.Observer, delegating every callback it does not override, and turns
 * selected WebRTC events into flow updates for the session. Connection state goes to pcState,
 * candidate-pair changes to pairChanges, remote tracks to remoteTracks keyed by transceiver mid,
 * and local ICE candidates to localIceCandidate after the wrapped observer sees them. The other
 * overridden callbacks only log, to logTag and to the room's logger.
 */
package io.teltevio.connectlive

import android.util.Log

import io.teltevio.connectlive.entity.Session
import io.teltevio.connectlive.utils.LogLevel
import io.teltevio.connectlive.utils.Logger

import java.util.Arrays

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

internal class PcObserver(
    private val observer: PeerConnection.Observer,
    private val localIceCandidate: MutableSharedFlow<IceCandidate>,
    private val remoteTracks: MutableStateFlow<Map<String, MediaStreamTrack>>,
    private val room: Room,
    private val session: Session,
    private val logTag: String,
    private val pcState: MutableStateFlow<PeerConnection.PeerConnectionState?>,
    private val pairChanges: MutableSharedFlow<CandidatePairChangeEvent>,
) : PeerConnection.Observer by observer {

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        Logger.logi(logTag, "PCObserver.onConnectionChange $newState")
        room.provision.logger.logd(
            room.directionHeaded("Connection state = $newState", session)
        )
        // StateFlow keeps only the latest state, and assigning a state equal to the current one
        // does not notify collectors again.
        pcState.value = newState
    }

    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent) {
        Logger.logi(
            logTag,
            "PCObserver.onSelectedCandidatePairChanged {reason=${event.reason}, local=${event.local}, remote=${event.remote}}"
        )
        // tryEmit does not suspend; it returns false and drops the event if the flow cannot accept
        // it.
        pairChanges.tryEmit(event)
    }

    override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState) {
        Logger.logi(logTag, "PCObserver.onStandardizedIceConnectionChange $newState")
    }

    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        Logger.logi(logTag, "PCObserver.onAddTrack ${listOf(receiver, mediaStreams)}")
        room.provision.logger.log(
            LogLevel.VERBOSE,
            room.directionHeaded("Add track ${receiver.id()} ${mediaStreams.toList()}", session)
        )
    }

    override fun onTrack(transceiver: RtpTransceiver) {
        // A receiver without a track adds nothing, and a repeated mid replaces the earlier track.
        transceiver.receiver.track()?.let {
            // Builds a new map and assigns it, so collectors receive a fresh value.
            remoteTracks.value += transceiver.mid to it
        }
        room.provision.logger.log(
            LogLevel.VERBOSE,
            room.directionHeaded("New receiver : ${transceiver.mid}", session)
        )
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {
        Logger.logi(logTag, "PCObserver.onIceCandidatesRemoved ${Arrays.toString(candidates)}")
    }

    override fun onIceCandidate(candidate: IceCandidate) {
        // The wrapped observer is called before the candidate is emitted to the flow.
        observer.onIceCandidate(candidate)
        localIceCandidate.tryEmit(candidate)
    }
}
