/*
 * Reaction button handler that logs an add or cancel event depending on selected, tagged with an
 * item_type entry, and then always reports the DISLIKE reaction.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

class ReactionToggleAction(
    private val eventName: String, private val selected: Boolean,
    private val onReaction: (Reaction) -> Unit
) : () -> Unit {
    override fun invoke() {

        Analytics.event(
            eventName,
            if (selected) "이모지 반응 취소 클릭" else "이모지 반응 추가 클릭",
            mapOf("item_type" to "dislike")
        )

        onReaction(Reaction.DISLIKE)

    }
}
