/*
 * Mirrors the microphone activation state onto the end panel's mic toggle.
 */
package io.teltevio.videoroomkit.ui.conference

suspend fun ScreenShareFragment.collectMicState(isMicActivated: Boolean) {
    binding.videoroomkitPanelEnd.videoroomkitEndActionBarTbMic.isChecked = isMicActivated
}
