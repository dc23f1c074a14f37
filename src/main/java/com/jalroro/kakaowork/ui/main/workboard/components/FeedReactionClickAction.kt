/*
 * Adapts a reaction tap to the feed item actions by pairing the tapped reaction with the captured
 * post for onClickReaction.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

class FeedReactionClickAction(
    val actions: FeedItemActions,
    val post: PostDto,
) : (Reaction) -> Unit {

    override fun invoke(reaction: Reaction) {
        actions.onClickReaction(post, reaction)
    }
}
