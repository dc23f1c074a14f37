/*
 * Bundles ten read-only callback values into one object, so code handling post interactions can be
 * passed all handlers together.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

/**
 * The class stores these function values and invokes none of them. onClickBoard and onClickProfile
 * take a Long, and the rest take the PostDto, Reaction or AttachmentDto involved.
 */
class FilteredPostsActions(
    val onClickBoard: (Long) -> Unit,
    val onClickBack: () -> Unit,
    val onClickPost: (PostDto) -> Unit,
    val onClickReaction: (PostDto, Reaction) -> Unit,
    val onLongClickReaction: (PostDto, Reaction) -> Unit,
    val onClickProfile: (Long) -> Unit,
    val onClickDownload: (AttachmentDto) -> Unit,
    val onClickCopyLink: (PostDto) -> Unit,
    val onClickBookmark: (PostDto) -> Unit,
    val onClickMoreMenu: (PostDto) -> Unit
)
