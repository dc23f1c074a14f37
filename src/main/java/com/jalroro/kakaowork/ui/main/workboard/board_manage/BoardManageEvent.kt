/*
 * Defines the closed set of user actions on the board management screen as subtypes of one sealed
 * interface, so a `when` over them can cover every case without an else branch.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType

sealed interface BoardManageEvent {
    data object Back : BoardManageEvent
    data class OnChangeTitle(val title: String) : BoardManageEvent
    data class OnChangeDesc(val desc: String) : BoardManageEvent
    /**
     * forceStart defaults to false, so a bare ClickJoinableGrid() equals ClickJoinableGrid(false).
     */
    data class ClickJoinableGrid(val forceStart: Boolean = false) : BoardManageEvent
    data object TogglePrivateSetting : BoardManageEvent
    data object ToggleEnableMemberInvite : BoardManageEvent

    data class OnChangeCreateBoardType(val createdBoardType: CreatedBoardType) : BoardManageEvent

    data object Complete : BoardManageEvent
    /**
     * Both chosen images travel together in one event.
     */
    data class ChangeProfile(
        val selectedThumbnail: PredefinedImageDto,
        val selectedBackground: PredefinedImageDto,
    ) : BoardManageEvent
}
