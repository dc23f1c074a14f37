/*
 * Sets the bottom action bar's camera toggle to the given state.
 */
package io.teltevio.videoroomkit.ui.conference

internal fun ConferenceFragment.updateCamera(z: Boolean) {
    binding.videoroomkitPanelBottom.videoroomkitBottomActionBarTbCamera.isChecked = z
}
