/*
 * Models mention suggestion entries as a closed set: either one user with profile, space and
 * status details, or a group mention for a whole space or a board.
 */
package com.jalroro.kakaowork.data.source.remote.model.mention

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType

sealed interface MentionSuggestItem {
    data class User(
        val user: com.jalroro.kakaowork.data.source.remote.model.user.User,
        val isExternal: Boolean,
        val workStatus: WorkStatusDto?,
        val space: SpaceDto,
        val customWorkStatusBadgeType: CustomWorkStatusBadgeType?,
        val profileWorkStatusType: ProfileWorkStatusType?,
        val enableSchedule: Boolean
    ) : MentionSuggestItem

    /**
     * Each subclass passes its name as the label and a constant id. Every All item shares id 0 and
     * every Board item shares id -1, whatever its name.
     */
    sealed class Group(val label: String, val id: Long) : MentionSuggestItem {
        data class All(val spaceName: String) : Group(spaceName, GROUP_ALL_MENTION_ID)
        data class Board(val boardName: String) : Group(boardName, GROUP_BOARD_MENTION_ID)
    }

    companion object {
        const val GROUP_ALL_MENTION_ID = 0L
        const val GROUP_BOARD_MENTION_ID = -1L
    }
}
