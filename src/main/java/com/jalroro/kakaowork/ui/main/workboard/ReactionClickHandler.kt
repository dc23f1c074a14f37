/*
 * Wraps a reaction tap's post and reaction in WorkboardHomeActions.ClickReaction and passes it to
 * onAction.
 */
package com.jalroro.kakaowork.ui.main.workboard

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

internal class ReactionClickHandler(
    private val onAction: (WorkboardHomeActions) -> Unit
) : (PostDto, Reaction) -> Unit {
    override fun invoke(postDto: PostDto, reaction: Reaction) {
        onAction(WorkboardHomeActions.ClickReaction(postDto, reaction))
    }
}
