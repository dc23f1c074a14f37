/*
 * Like-button tap handler: logs a cancel event if isReacted is true, else an add event, then
 * passes Reaction.LIKE to the callback.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

class LikeReactionClickAction(
    val screenName: String,
    val isReacted: Boolean,
    val onClickReaction: (Reaction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // isReacted is fixed when the handler is built, so the label follows that state.
        val action = if (isReacted) "이모지 반응 취소 클릭" else "이모지 반응 추가 클릭"
        Analytics.event(screenName, action, mapOf("item_type" to "like"))
        onClickReaction(Reaction.LIKE)
    }
}
