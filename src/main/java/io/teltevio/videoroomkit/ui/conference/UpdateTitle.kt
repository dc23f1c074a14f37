/*
 * Sets the top-bar title and shows a start lock icon only when the room meta reports a password; a
 * null meta or no password clears the icon.
 */
package io.teltevio.videoroomkit.ui.conference

import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.entity.VideoRoom

internal fun ConferenceFragment.updateTitle(s: String) {
    val lock = if ((service.roomMeta.value as VideoRoom.Meta?)?.hasPassword == true) ContextCompat.getDrawable(requireContext(), R.drawable.videoroomkit_ico_lock_small_white) else null
    binding.videoroomkitPanelTop.videoroomkitTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(lock, null, null, null)
    binding.videoroomkitPanelTop.videoroomkitTitle.text = s
}
