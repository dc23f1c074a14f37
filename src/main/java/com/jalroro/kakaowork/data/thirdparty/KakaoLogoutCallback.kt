/*
 * Serves two callback kinds chosen by classId. For 0, a null error refreshes the emoticon session.
 * Other ids only cast the argument to FixedBoardEvent.
 */
package com.jalroro.kakaowork.data.thirdparty

import com.kakao.emoticon.KakaoEmoticon
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardEvent

class KakaoLogoutCallback(val classId: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (classId) {
            0 -> if (p0 as Throwable? == null) {
                KakaoEmoticon.updateSessionState()
            }
            // Only requires a non-null event.
            else -> p0 as FixedBoardEvent
        }
    }
}
