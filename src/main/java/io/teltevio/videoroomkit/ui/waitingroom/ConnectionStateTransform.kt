/*
 * Maps each connection-status value to a stream of waiting-room situations and updates the info
 * box to match. Reconnection restarts the sync service. When offline, it shows a connecting
 * message, cancels any pending join and emits one null. When online, it relays the upstream
 * situations.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import com.jalroro.kakaowork.R
import io.teltevio.flashsync.FlashSync
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class ConnectionStateTransform(
    private val activity: WaitingRoomActivity,
    private val situation: Flow<WaitingRoomViewModel.Situation>,
    private val prevConnectionState: Ref.BooleanRef) {
    suspend operator fun invoke(
        collector: FlowCollector<WaitingRoomViewModel.Situation?>,
        it: Boolean
    ) {
        // The connection came back after being lost
        if (it && !prevConnectionState.element) {
            // The sync connection is closed and reset to Idle before initService starts it anew.
            // If the shared flag starts false, the first true value also takes this path.
            activity.viewModel.verifyPassword(false)
            with (activity.service) { flashSync.closeConnection() }
            activity.service.flashSync.flashSyncState.value = FlashSync.State.Idle
            activity.initService()
        }
        // Stored before branching so that the next value is compared with this one.
        prevConnectionState.element = it
        if (!it) {
            activity.binding.infoBox.tvParticipantCnt.setText(R.string.videoroomkit_connecting_network)
            activity.binding.infoBox.tvTimeLimit.setText(R.string.videoroomkit_connecting_network)
            activity.viewModel.joinRequest?.cancel()
        } else {
            activity.service.lobbyInfo.value?.let {
                if (activity.creatingRoom) {
                    activity.binding.infoBox.tvParticipantCnt.text =
                        activity.getString(R.string.videoroomkit_waiting_participant_cnt_info, it.capaMaxParticipants)
                } else {
                    // Launched into the activity scope, so the countdown keeps updating
                    // setTimeLimit after this call returns.
                    activity.service.computeRemaining(it.capaTimeLimit, it.expiredAt).onEach { (remaining, limit) ->
                        activity.setTimeLimit(remaining, limit)
                    }.launchIn(activity.scope)

                    activity.binding.infoBox.tvParticipantCnt.text = activity.getString(R.string.videoroomkit_n_participated, it.countOfParticipants)
                    // Disabled at capacity, for example with 8 of 8 participants.
                    activity.binding.infoBox.tvParticipantCnt.isEnabled = it.countOfParticipants < it.capaMaxParticipants
                }
            }
        }
        val situation = if (it) situation.map { it } else flowOf(null)
        // emitAll suspends until the chosen flow completes.
        collector.emitAll(situation)
    }
}
