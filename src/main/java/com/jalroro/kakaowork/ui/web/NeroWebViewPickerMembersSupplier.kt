/*
 * Runs a no-argument task by classId: id 0 and any id other than 0 or 1 call leaveUnlocked on the
 * gatekeeper of a NeroWebView or a MediaPickerActivity and return Unit. Id 1 returns the result of
 * the picker's getSpaceUsers for the foreground account and current space.
 */
package com.jalroro.kakaowork.ui.web

import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewPickerMembersSupplier(
    private val target: Any,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            (target as NeroWebView).gatekeeper.leaveUnlocked()
            Unit
        }
        1 -> {
            val viewModel = target as PickerViewModel
            viewModel.userRepository.getSpaceUsers(
                viewModel.foregroundAccountId,
                viewModel.currentAccount.user.spaceId,
                false,
            )
        }
        else -> {
            (target as MediaPickerActivity).gatekeeper.leaveUnlocked()
            Unit
        }
    }
}
