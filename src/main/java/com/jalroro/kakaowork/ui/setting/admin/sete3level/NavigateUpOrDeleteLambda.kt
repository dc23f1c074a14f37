/*
 * Handles a shared click: id 0 logs an analytics click for the encryption settings screen and then
 * sends NavigateUp, while any other id sends InvitationEvent.DeleteLink without logging.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.invite.InvitationEvent

class NavigateUpOrDeleteLambda(private val classId: Int, private val event: (Any) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        if (classId == 0) {
            Analytics.event("메시지 암호화 모드 설정", "이전 클릭", null)
            event.invoke(SetE3LevelEvent.NavigateUp)
        } else {
            event.invoke(InvitationEvent.DeleteLink)
        }
    }
}
