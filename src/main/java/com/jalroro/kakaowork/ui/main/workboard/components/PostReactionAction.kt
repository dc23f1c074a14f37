/*
 * Binds a post to a two-argument reaction callback, so each reaction passed in is forwarded
 * together with that post.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

class PostReactionAction(
    val onReaction: (PostDto, Reaction) -> Unit,
    val post: PostDto,
) : (Reaction) -> Unit {

    override fun invoke(reaction: Reaction) {
        onReaction(post, reaction)
    }
}
