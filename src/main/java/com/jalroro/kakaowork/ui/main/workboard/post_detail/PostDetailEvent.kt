/*
 * Models the post-detail screen's user actions as one sealed type, so an exhaustive when must
 * handle every case. Each class carries the post, reaction, file or user id involved.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

sealed interface PostDetailEvent {
    data class ClickProfile(val userId: Long) : PostDetailEvent
    data class ClickMoreMenu(val post: PostDto) : PostDetailEvent
    data class Download(val file: AttachmentDto) : PostDetailEvent
    data class ClickReaction(val post: PostDto, val reaction: Reaction) : PostDetailEvent
    data class ClickBookmark(val post: PostDto) : PostDetailEvent
    data class ClickCopyLink(val post: PostDto) : PostDetailEvent
    data class LongClickReaction(val post: PostDto, val reaction: Reaction) : PostDetailEvent
    /**
     * A single object, since going back needs no data.
     */
    object Back : PostDetailEvent
}
