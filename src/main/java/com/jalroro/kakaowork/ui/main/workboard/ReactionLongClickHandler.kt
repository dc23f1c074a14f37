/*
 * Wraps a long press on a reaction, with its post, in WorkboardHomeActions.LongClickReaction and
 * passes it to onAction.
 */
package com.jalroro.kakaowork.ui.main.workboard

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

internal class ReactionLongClickHandler(
    private val onAction: (WorkboardHomeActions) -> Unit
) : (PostDto, Reaction) -> Unit {
    override fun invoke(postDto: PostDto, reaction: Reaction) {
        onAction(WorkboardHomeActions.LongClickReaction(postDto, reaction))
    }
}
