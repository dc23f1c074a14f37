/*
 * Bundles the callbacks a feed item invokes on user interactions; the first five are required,
 * while the copy-link, bookmark and more-menu callbacks default to null when not supplied.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

data class FeedItemActions(
    val onClickPost: (PostDto) -> Unit,
    val onClickReaction: (PostDto, Reaction) -> Unit,
    val onLongClickReaction: (PostDto, Reaction) -> Unit,
    val onClickProfile: (Long) -> Unit,
    val onClickDownload: (AttachmentDto) -> Unit,
    val onClickCopyLink: ((PostDto) -> Unit)? = null,
    val onClickBookmark: ((PostDto) -> Unit)? = null,
    val onClickMoreMenu: ((PostDto) -> Unit)? = null,
)
