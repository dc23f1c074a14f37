/*
 * Mirrors the camera activation state onto the end panel's camera toggle.
 */
package io.teltevio.videoroomkit.ui.conference

suspend fun ScreenShareFragment.collectCameraState(isCameraActivated: Boolean) {
    binding.videoroomkitPanelEnd.videoroomkitEndActionBarTbCamera.isChecked = isCameraActivated
}
