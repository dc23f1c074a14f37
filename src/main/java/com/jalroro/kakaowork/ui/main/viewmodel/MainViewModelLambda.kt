package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActions
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel

/**
 * The receiver is the profile UI model, so profileDto inside the lambda is the one from the model
 * it is invoked on.
 */
typealias GetProfileViewModelInvokeLambda = ProfileViewModel.ProfileUiModel.(ProfileActions) -> Unit

// 프로필의 '내 할 일' 항목 선택 시 해당 프로필의 할 일 목록을 연다
val openMyTodoList: GetProfileViewModelInvokeLambda = { actions ->
    actions.onClickTodoList.invoke(profileDto)
}
