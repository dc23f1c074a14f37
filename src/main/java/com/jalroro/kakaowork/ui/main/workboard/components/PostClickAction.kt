/*
 * Click handler for a post body that records an analytics event under the given event name before
 * passing the post to FeedItemActions.onClickPost.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto

class PostClickAction(
    private val eventName: String, private val
    actions: FeedItemActions,
    private val dto: PostDto
) : () -> Unit {
    override fun invoke() {

        Analytics.event(eventName, "본문 클릭", null)
        actions.onClickPost(dto)

    }
}
