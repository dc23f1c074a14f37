/*
 * Routes one callback to one of two handlers chosen by classId, casting target and the argument to
 * the types that branch expects.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingEvent

// Shared callback: classId 0 changes the profile nickname, any other id toggles big data.
class ProfileEditActivityExternalSyntheticLambda19(
    val target: Any,
    val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        // Any classId other than 0 takes the else branch, so target must then be a
        // ConvoBaseSettingEvent and p0 a Boolean, or the casts throw.
        when (classId) {
            0 -> {
                val activity = target as ProfileEditActivity
                val nickname = p0 as String
                val viewModel = activity.viewModel
                // The nickname change is wrapped as a suspend block and handed to updateProfile
                // instead of being run here.
                viewModel.updateProfile(`ProfileEditViewModel$changeNickname$1`(viewModel, nickname, null))
            }
            else -> {
                (target as ConvoBaseSettingEvent).toggleBigDataEnable(p0 as Boolean)
            }
        }
    }
}
