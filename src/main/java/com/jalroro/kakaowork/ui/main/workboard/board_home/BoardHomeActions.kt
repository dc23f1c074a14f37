/*
 * Groups the board home screen's user-action callbacks into one holder of function values; it
 * keeps no state and runs nothing itself, as each handler comes from whoever builds it.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

/**
 * A plain class rather than a data class, so instances compare by identity and two holders built
 * from the same lambdas are not equal.
 */
class BoardHomeActions(
    val onClickBack: () -> Unit,
    val onClickNewPost: () -> Unit,
    val onClickSearch: (BoardDetailDto) -> Unit,
    val onClickPost: (PostDto) -> Unit,
    val onClickNotice: (Long, Long) -> Unit,
    val onClickReaction: (PostDto, Reaction) -> Unit,
    val onLongClickReaction: (PostDto, Reaction) -> Unit,
    val onClickJoinBoard: (String) -> Unit,
    val onClickProfile: (Long) -> Unit,
    val onClickDownload: (AttachmentDto) -> Unit,
    val onClickSideMenu: () -> Unit,
)
