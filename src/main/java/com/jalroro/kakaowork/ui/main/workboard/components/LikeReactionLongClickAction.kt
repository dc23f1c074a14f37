/*
 * Long-press handler for the like reaction: logs an analytics event under the screen name, then
 * passes Reaction.LIKE to the long-click callback.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

class LikeReactionLongClickAction(
    val screenName: String,
    val onLongClickReaction: (Reaction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        Analytics.event(screenName, "이모지 반응한 멤버 조회 (롱탭)", null)
        onLongClickReaction(Reaction.LIKE)
    }
}
