/*
 * Chooses the waiting-room situation for a lobby paired with its expiry flag, then emits it.
 * Expired and full lobbies are checked first. Otherwise, ownership as judged by approvalPermission
 * picks creating or joining. Other users either visit directly or follow the view model's visit
 * status.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Response
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LobbySituationTransform(private val activity: WaitingRoomActivity) {
    suspend operator fun invoke(
        collector: FlowCollector<WaitingRoomViewModel.Situation>,
        pair: Pair<Response.Lobby, Boolean>) {
        val (lobby, expired) = pair
        // Stored on the activity before the checks, because the OWNER_ONLY rule below reads it
        // back.
        activity.isMyConference = VideoRoomKit.me?.id == lobby.uid
        val situation = when {
            expired -> flowOf(WaitingRoomViewModel.Situation.NOT_VALID)
            // Capacity is checked only for limited lobbies; for example, 5 of 5 participants gives
            // FULL_OCCUPIED.
            !lobby.unlimitedParticipants && lobby.countOfParticipants >= lobby.capaMaxParticipants -> flowOf(WaitingRoomViewModel.Situation.FULL_OCCUPIED)
            else -> {
                val isMyConference = when(VideoRoomKit.approvalPermission) {
                    "OWNER_ONLY" -> activity.isMyConference
                    else -> activity.service.isSameSpace()
                }
                if (isMyConference) {
                    if (activity.creatingRoom) {
                        flowOf(WaitingRoomViewModel.Situation.CREATING)
                    } else {
                        flowOf(WaitingRoomViewModel.Situation.JOINING)
                    }
                } else if(!lobby.ableToApproval) {
                    flowOf(WaitingRoomViewModel.Situation.GOING_TO_VISIT)
                } else {
                    // Only this branch keeps emitting, following each change of visit status.
                    activity.viewModel.visitStatus.map { it.toSituation() }.asFlow()
                }
            }
        }
        collector.emitAll(situation)
    }
}
