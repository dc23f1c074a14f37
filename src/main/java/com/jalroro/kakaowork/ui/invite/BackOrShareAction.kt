/*
 * A no-argument callback that, depending on classId, either runs back navigation on an activity or
 * sends a start-QR-share event.
 */
package com.jalroro.kakaowork.ui.invite

import com.jalroro.kakaowork.ui.user.profile.share.ProfileShareEvent

internal class BackOrShareAction(
    private val owner: Any,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() = when (classId) {
        0 -> (owner as InvitationActivity).onBackPressed()
        else -> (owner as (ProfileShareEvent) -> Unit)(ProfileShareEvent.StartShareQr)
    }
}
