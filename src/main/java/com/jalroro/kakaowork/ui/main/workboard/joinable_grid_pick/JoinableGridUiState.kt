package com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick

import com.jalroro.kakaowork.data.source.remote.model.workboard.ShareableSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto

/**
 * 참여 가능한 그리드 선택 화면의 UI 상태
 */
data class JoinableGridUiState (
    val mySpace: SimpleSpaceDto,
    val allSpace: List<ShareableSpaceDto>,
    val pickedSpace: List<SimpleSpaceDto>,
    val searchedSpace: List<ShareableSpaceDto>
)
