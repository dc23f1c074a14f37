/*
 * Adapts a reaction long press to the feed item actions by pairing the reaction with the captured
 * post for onLongClickReaction.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

class FeedReactionLongClickAction(
    val actions: FeedItemActions,
    val post: PostDto,
) : (Reaction) -> Unit {

    override fun invoke(reaction: Reaction) {
        actions.onLongClickReaction(post, reaction)
    }
}
