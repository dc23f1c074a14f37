/*
 * Shows only the raised hands whose uuid matches a current participant. The filtered list goes to
 * the conference recycler, and its size drives the floating counter, which is hidden when the list
 * is empty.
 */
package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.entity.Hands
import io.teltevio.videoroomkit.entity.Participant
import android.view.View

internal fun ConferenceFragment.updateHandsUp(participants: List<Participant>, hands: List<Hands>) {
    // keep only raised hands of current participants
    val hands = hands.filter { h -> participants.any { it.uuid.value == h.uuid } }
    binding.videoroomkitConferenceRecycler.setHandsUp(hands)
    binding.videoroomkitPanelChatPreview.videoroomkitFloating.videoroomkitContainer.visibility =
            if (hands.isEmpty()) View.GONE else View.VISIBLE
    binding.videoroomkitPanelChatPreview.videoroomkitFloating.videoroomkitCount.text = hands.size.toString()
}
