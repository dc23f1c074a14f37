package io.teltevio.videoroomkit.ui.conference

import io.teltevio.videoroomkit.repository.ReadEvent

class ConferenceFragmentUpdateUnread (private val fragment: ConferenceFragment) {
    suspend operator fun invoke(it: ReadEvent.UnRead) {
        // Every unread event passes true; the event's contents are not read.
        fragment.updateChatView(true)
    }
}
