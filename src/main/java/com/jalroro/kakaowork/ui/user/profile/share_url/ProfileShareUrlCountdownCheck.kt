/*
 * Callback that may start the share-link countdown with the milliseconds left before expiry.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import com.jalroro.kakaowork.util.Util

class ProfileShareUrlCountdownCheck(
    private val expiresIn: Int,
    private val state: ProfileShareUrlViewModel.SharedProfileUrlState,
    private val onCountdown: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val max = Util.timeInMills(expiresIn) - System.currentTimeMillis()
        // Skipped while a QR share is shown, once a countdown has started, or when max is zero or
        // negative.
        if (!state.shareQR && !state.countDownStarted && max > 0) {
            onCountdown(max)
        }
    }
}
