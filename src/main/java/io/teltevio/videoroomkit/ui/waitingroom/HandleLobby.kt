/*
 * Fills the waiting room's participant info from lobby metadata and decides on booking
 * registration and forced mute. Room creators and owners always register and see only the
 * capacity. Other users register only when approval is not owner-only and the service reports the
 * same space, and they see the current count next to the maximum.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Response

internal suspend fun WaitingRoomActivity.handleLobby(meta: Response.Lobby){
    if (creatingRoom || isMyConference) {
        service.registerBooking()

        with(binding.infoBox) {
            tvParticipantCnt.text = getString(R.string.videoroomkit_waiting_participant_cnt_info, meta.capaMaxParticipants)
            videoroomkitMaxParticipants.visibility = View.GONE
        }

        isForceMuted = meta.countOfParticipants >= 20

    } else {

        if (VideoRoomKit.approvalPermission != "OWNER_ONLY" && service.isSameSpace())
            service.registerBooking()

        with(binding.infoBox) {
            tvParticipantCnt.text =
                getString(R.string.videoroomkit_n_participated, meta.countOfParticipants)
            // With 5 present and a maximum of 5, this turns false and disables the count label.
            tvParticipantCnt.isEnabled = meta.countOfParticipants < meta.capaMaxParticipants
            videoroomkitMaxParticipants.text =
                getString(R.string.videoroomkit_max_n_participants, meta.capaMaxParticipants)

            videoroomkitMaxParticipants.visibility =
                if (meta.unlimitedParticipants) View.GONE
                else View.VISIBLE
        }
        // Mute is forced once 20 or more are already present, for example 20 gives true.
        isForceMuted = meta.countOfParticipants >= 20
    }
}
