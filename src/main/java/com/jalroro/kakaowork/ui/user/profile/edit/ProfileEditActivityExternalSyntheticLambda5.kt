/*
 * Dispatches a no-argument callback by classId across five targets, returning the result as Any,
 * so a caller must know which id it built. Id 0 returns the avatar size in pixels, while ids 1, 2
 * and 4 perform their side effect and return Unit.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmActivity

// Shared callback; classId selects which handler runs for the target.
class ProfileEditActivityExternalSyntheticLambda5(val target: Any, val classId: Int) : Function0<Any> {
    override operator fun invoke(): Any {
        return when (classId) {
            // getDimensionPixelSize converts the dimension resource to whole pixels for the
            // current display density.
            0 -> {
                (target as ProfileEditActivity).resources.getDimensionPixelSize(R.dimen.profile_avatar_size)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Any>
                // The analytics event is logged before the counter changes.
                Analytics.event(
                    "\uae30\uae30 \uc778\uc99d \uac1c\uc120 \uc628\ubcf4\ub529",
                    "\uc778\uc99d\ud0a4 \ubc1c\uae09\ubc1b\uae30 \ud074\ub9ad", null
                )
                // The state holds a Number that is read as an Int and written back one higher; for
                // example, 2 becomes 3.
                state.value = (state.value as Number).toInt() + 1
                Unit
            }
            2 -> {
                val activity = target as BoardHomeActivity
                Analytics.event(
                    "\uc6cc\ud06c\ubcf4\ub4dc_\ubcf4\ub4dc\uc0c1\uc138",
                    "\uae00 \uc791\uc131 \ubc84\ud2bc \ud074\ub9ad", null
                )
                // The launcher receives the board id held by the activity's view model.
                activity.newPostLauncher.launch(activity.viewModel.boardId)
                Unit
            }
            3 -> {
                target as NewPostActivity
            }
            else -> {
                (target as KeywordAlarmActivity).finish()
                // finish closes the keyword alarm screen, and Unit is returned as the result.
                Unit
            }
        }
    }
}
