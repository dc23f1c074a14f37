/*
 * Updates the top-bar remaining-time badge from a (now, period) pair. The badge is hidden when now
 * is -1. Otherwise it is red and disabled below fiveMinutes, and black and enabled at or above it.
 * Its text comes from calculateRemainingMinutes.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View

import io.teltevio.videoroomkit.helper.calculateRemainingMinutes

import com.jalroro.kakaowork.R

internal fun ConferenceFragment.updateRemaining(pair: Pair<Long, Int>, fiveMinutes: Long) {
    val (now, period) = pair
    with(binding.videoroomkitPanelTop.videoroomkitRemaining) {
        // -1 means there is no time limit
        visibility = if (now != -1L) View.VISIBLE else View.GONE

        if (now != -1L) {
            setBackgroundResource(
                if (now < fiveMinutes) {
                    isEnabled = false
                    setTextColor(resources.getColor(R.color.videoroomkit_error, null))
                    R.drawable.videoroomkit_timer_background_rounded_red
                } else {
                    isEnabled = true
                    setTextColor(resources.getColor(R.color.videoroomkit_white_a60, null))
                    R.drawable.videoroomkit_timer_background_rounded_black
                }
            )

            // provide remaining time format
            text = getString(
                R.string.videoroomkit_remaining_time,
                calculateRemainingMinutes(period, now)
            )
        }
    }
}
