/*
 * Shows the chat indicator on the top screen-share panel for any read event, ignoring its
 * contents.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View

import io.teltevio.videoroomkit.repository.ReadEvent

suspend fun ScreenShareFragment.collectChatEvent(event: ReadEvent) {
    binding.videoroomkitScreenShare.screenSharePanelTop.run {
        videoroomkitChat.visibility = View.VISIBLE
    }
}
