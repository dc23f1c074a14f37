/*
 * Fills the profile screen's toolbar from a profile UI model. The settings and share buttons are
 * shown only for the viewer's own profile. A work-time label is built from the user's work-time
 * status and written, together with a status icon and the display name, into the toolbar's status
 * view. Calling the instance runs the whole update once.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.DateFormatSpec
import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.WorkTimeStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.jalroro.kakaowork.util.Util

class ProfileActivityUpdateToolbar(
    private val profile: ProfileViewModel.ProfileUiModel,
    private val activity: ProfileActivity
) {
    operator fun invoke() {
        val user = User.from(profile.profileDto.user)
        val binding = profile
        activity.profileToolbarBinding.btnSetting.isVisible = binding.isMyProfile
        activity.profileToolbarBinding.btnShareLink.isVisible = binding.isMyProfile
        // Work time status is only shown when the schedule is enabled
        val workTime = user.getWorkTimeStatus().takeIf {
            binding.enableSchedule
        }

        val text = when (workTime) {
            WorkTimeStatus.NOT_SETTING -> {
                activity.getString(R.string.no_worktime)
            }
            WorkTimeStatus.ON_VACATION -> {
                activity.getString(
                    R.string.on_vacation,
                    user.vacationEndTime?.toInt()?.let {
                        SimpleDateFormat("M/d H:mm", Locale.getDefault())
                            .format(Date(Util.timeInMills(it)))
                    }.orEmpty()
                )
            }
            WorkTimeStatus.ON_DUTY, WorkTimeStatus.OFF -> {
                DateFormatSpec.ProfileWorkTime(
                    user.workStartTime,
                    user.workEndTime
                ).format().orDefault(activity.getString(R.string.no_worktime))
            }
            null -> {
                null
            }
        }

        activity.profileToolbarBinding.profileUserStatusView.let {
            // ON_DUTY and OFF share the same label branch, but only ON_DUTY enables the status
            // icon.
            it.ivUserStatus.isEnabled = workTime == WorkTimeStatus.ON_DUTY
            // isInvisible keeps the container's layout space while it is hidden, unlike gone.
            it.container.isInvisible = text == null
            it.workTime.text = text
            it.currentName.text = user.displayName
        }

    }
}
