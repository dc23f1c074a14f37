/*
 * Advances the waiting room past the password step, wires the info button and hands the password
 * to the service.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R

internal suspend fun passwordStep(activity: WaitingRoomActivity) {
    // Guests send what they typed, or empty text; the owner sends the view model's stored
    // password.
    val password =
        if (!activity.isMyConference) activity.binding.waitingLock.passwordEditText.text?.toString()
            .orEmpty() else activity.viewModel.getPassword()

    activity.binding.contentSwitcher.showNext()
    activity.binding.videoroomkitInfo.setImageDrawable(
        ContextCompat.getDrawable(
            activity, R.drawable.videoroomkit_ic_info
        )
    )

    // Each call replaces the click listener with one that opens a new info sheet.
    activity.binding.videoroomkitInfo.setOnClickListener {
        val fragment = InfoBottomSheetFragment()
        fragment.show(activity.supportFragmentManager, null)
    }

    activity.service.setPassword(password)
}
