package com.jalroro.kakaowork.ui.user.profile.viewer

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.profile.MyDepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsType

/**
 * What the profile screen's rows and buttons do; the activity supplies each one.
 */
class ProfileActions(
    val onProfileImageClicked: (ProfileDto) -> Unit,
    val onSwitchCheckIn: (Boolean) -> Unit,
    val onClickWorkStatusTime: (Int) -> Unit,
    val openCheckInBottomSheetScreen: () -> Unit,
    val onClickDepartment: (MyDepartmentDto, SpaceDto) -> Unit,
    val onClickTelephone: (String, String) -> Unit,
    val onClickEmail: (String) -> Unit,
    val onClickGroupConversationWithMe: (ProfileDto) -> Unit,
    val onClickWorkboardPost: (ProfileDto, FilteredPostsType) -> Unit,
    val onClickMyTodo: (ProfileDto) -> Unit,
    val onClickDirectMessageConversation: (ProfileDto, Boolean) -> Unit,
    val onClickMyConversation: (Boolean) -> Unit,
    val onClickCall: (ProfileDto) -> Unit,
    val onClickExternal: (ProfileDto) -> Unit,
)
