/*
 * Sets up the waiting room's participate button from a situation, an activation flag and an
 * optional intent that is passed on to the conference. The situation picks the button label,
 * whether it is enabled and highlighted, and what a click does. CREATING and JOINING launch the
 * conference straight away. REQUESTING starts a join request tied to this user's entry on the
 * room's "waitings" path. A null situation, NOT_VALID, FULL_OCCUPIED and GOING_TO_VISIT cancel any
 * pending join request.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.app.Application
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.helper.invitationText
import io.teltevio.videoroomkit.helper.requireNotNull
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.tracker.sendCommon
import io.teltevio.videoroomkit.ui.waitingroom.WaitingRoomViewModel.Situation
import kotlinx.coroutines.launch

internal fun WaitingRoomActivity.applyServiceState(
    pair: Pair<Pair<Situation?, Boolean>, Intent?>,
) {
    val (first, intent) = pair
    // Declared var so the flag can be overridden below.
    var (situation, activated) = first

    // Forcing the flag on means GOING_TO_VISIT's highlight depends only on its own activated
    // property.
    if (situation == Situation.GOING_TO_VISIT)
        activated = true

    // true means enter directly, false means ask the host, and null means a click only logs; for
    // example, KNOCKING maps to null.
    val state = when (situation) {
        Situation.CREATING, Situation.JOINING -> true
        Situation.REQUESTING -> false
        else -> null
    }
    // For CREATING with creatingRoom false, this returns before the label and listener are set, so
    // the button keeps its previous setup.
    when (situation) {
        // 방을 만드는 중이 아니면 참여할 방이 없는 것으로 처리
        Situation.CREATING -> if (!creatingRoom) {
            onNoRoomFoundToJoin()
            return
        }
        // Cancels the coroutine stored in viewModel.joinRequest by the REQUESTING click branch.
        null, Situation.NOT_VALID, Situation.FULL_OCCUPIED, Situation.GOING_TO_VISIT ->
            viewModel.joinRequest?.cancel(null)
        else -> {}
    }

    // Covers every enum value plus null, which is shown as a connectivity check.
    binding.infoBox.videoroomkitParticipate.setText(
        when (situation) {
            null ->
                R.string.videoroomkit_check_connectivity
            Situation.CREATING ->
                R.string.videoroomkit_waiting_action_create
            Situation.JOINING ->
                R.string.videoroomkit_waiting_action_join
            Situation.REQUESTING ->
                R.string.videoroomkit_waiting_action_request
            Situation.KNOCKING ->
                R.string.videoroomkit_waiting_action_knocking
            Situation.NOT_VALID ->
                R.string.videoroomkit_waiting_action_expire
            Situation.FULL_OCCUPIED ->
                R.string.videoroomkit_waiting_action_full
            Situation.GOING_TO_VISIT ->
                R.string.videoroomkit_waiting_action_no_owner
        }
    )
    binding.infoBox.videoroomkitParticipate.setOnClickListener {
        // Logged on every click, even when state is null.
        VideoRoomKit.tracker.log(Track.Event.A1) { text1 = "start_conf" }
        // The room id is read when the click happens, not when the listener is set.
        val roomId = service.roomId
        when (state) {
            null -> {}
            true -> {
                sendCommon(
                    when (situation) {
                        Situation.CREATING -> "create_room"
                        else -> "join_room"
                    },
                    roomId.value,
                    null
                )
                if (isMyConference)
                    setMeetingTitle()

                val shareIntent = when {
                    // A share intent exists only when the box is checked and a conversation is
                    // known; otherwise launchConference gets null.
                    binding.infoBox.shareToConvo.isChecked -> {
                        val id = requireNotNull(roomId.value)
                        val name = binding.infoBox.videoroomkitMeetingEtName.text.toString()
                        val password = service.password.value
                        // The pair's first value goes into "convo_id" and its second into "title".
                        // setPackage keeps delivery inside this app's package.
                        viewModel.conversation.value?.let { pair ->
                            Intent("com.jalroro.kakaowork.ACTION_SHARE_MEETING_CREATE")
                                .setType("text/plain")
                                .putExtra(
                                    Intent.EXTRA_TEXT,
                                    viewModel.getApplication<Application>().invitationText(
                                        id,
                                        name,
                                        password
                                    )
                                ).putExtra(
                                    "convo_id", pair.first
                                ).putExtra(
                                    "title", pair.second
                                ).setPackage(viewModel.getApplication<Application>().packageName)
                        }
                    }
                    else -> {
                        null
                    }
                }
                // The camera is disposed before launchConference runs.
                camera?.dispose()
                launchConference(shareIntent, intent)
            }
            false -> {
                val flashResponse = service.flashSync.path(
                    requireNotNull(roomId.value), "waitings", VideoRoomKit.myUuid.value
                )
                // The job is stored so that a later situation change can cancel it.
                viewModel.joinRequest = viewModel.viewModelScope.launch { with(viewModel) { requestJoin(flashResponse) } } // 주인장의 동의를 기다림
            }
        }
    }
    // Highlighted only when both the flag and the situation's activated property are true; a null
    // situation gives false.
    binding.infoBox.videoroomkitParticipate.isActivated =
        if (activated) situation?.activated ?: false else false
    // Enabled depends only on the situation, not on the flag.
    binding.infoBox.videoroomkitParticipate.isEnabled =
        situation?.let { it.activated } ?: false
}
