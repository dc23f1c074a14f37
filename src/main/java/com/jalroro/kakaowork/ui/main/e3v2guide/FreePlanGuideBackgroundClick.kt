/*
 * Handles a background tap by kind: 0 passes E3V2GuideEvent.Back to an event callback, and any
 * other value calls clickBackGround on a ConvoBaseSettingEvent.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingEvent

/* synthetic class */
class FreePlanGuideBackgroundClick(
    val target: Any,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> (target as (E3V2GuideEvent) -> Unit).invoke(E3V2GuideEvent.Back)
            else -> (target as ConvoBaseSettingEvent).clickBackGround()
        }
    }
}
