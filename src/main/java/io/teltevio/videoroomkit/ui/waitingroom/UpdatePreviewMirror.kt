/*
 * Mirrors the waiting room preview exactly when streak is true.
 */
package io.teltevio.videoroomkit.ui.waitingroom

private fun WaitingRoomActivity.updatePreviewMirror(streak: Boolean) {
    binding.videoroomkitWaitingPreview.setMirror(streak)
}
