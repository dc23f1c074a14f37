/*
 * Provides the back action for two screens: id 0 sends SetE3LevelEvent.Back, and any other id
 * sends ProfileShareUrlEvent.BackPressed through the same untyped callback.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlEvent

class NavigateBackOrShareLambda(private val classId: Int, private val event: (Any) -> Unit) : Function0<Unit> {
    override fun invoke() {
        if (classId == 0) {
            event.invoke(SetE3LevelEvent.Back)
        } else {
            event.invoke(ProfileShareUrlEvent.BackPressed)
        }
    }
}
