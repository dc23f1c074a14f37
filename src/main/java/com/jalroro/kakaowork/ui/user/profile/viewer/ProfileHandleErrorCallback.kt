/*
 * A callback whose kind picks the action: 0 finishes target as a ProfileActivity, and any other
 * value calls clickPushSetting on it as an AlarmSettingEvent.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingEvent

internal class ProfileHandleErrorCallback(
    private val target: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (target as ProfileActivity).finish()
            else -> (target as AlarmSettingEvent).clickPushSetting()
        }
    }
}
