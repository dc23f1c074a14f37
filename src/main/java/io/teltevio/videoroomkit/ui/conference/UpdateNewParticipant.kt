package io.teltevio.videoroomkit.ui.conference

import android.view.View

/**
 * Only emptiness matters; the list elements are never read.
 */
internal fun ConferenceFragment.updateNewParticipant(list: List<Any>) {
    // show the indicator while there are new participants
    binding.videoroomkitPanelTop.videoroomkitNewParticipant.visibility =
        if (list.isNotEmpty()) View.VISIBLE else View.GONE
}
