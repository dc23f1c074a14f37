package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.helper.log
import kotlinx.coroutines.flow.MutableStateFlow

// Tells the recycler about every previous participant missing from the new list, then stores the new list.
internal suspend fun participantsChanged(list: List<Participant>, prevParticipants: MutableStateFlow<List<Participant>>, fragment: ConferenceFragment) {
    // Participants are matched by pid only; an empty new list reports every previous participant
    // as left.
    prevParticipants.value.forEach { participant ->
        list.any { participant.pid == it.pid }.apply {
            if (!this) {
                log("participants event left = " + participant.pid)
                fragment.binding.videoroomkitConferenceRecycler.updateLeftPriority(participant)
            }
        }
    }
    // This is stored last so the loop compares against the old list.
    prevParticipants.value = list
}
