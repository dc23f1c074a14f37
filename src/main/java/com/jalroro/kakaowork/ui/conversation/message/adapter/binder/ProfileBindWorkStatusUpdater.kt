/*
 * Applies a user's work-status data to the profile row as a check-out marker, a vacation badge
 * with a dimmed avatar, and a status icon. update reads the nullable dto together with the user
 * and vacation flag fixed at construction; a null dto hides both the marker and the vacation
 * badge.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import com.jalroro.kakaowork.ui.user.statusIconConvert
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.Status
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType

internal class ProfileBindWorkStatusUpdater(
    private val user: User,
    private val isOnVacation: Boolean,
    private val binder: ProfileBinder
) {

    fun update(
        dto: WorkStatusDto?
    ) {
        val showCheckOut = dto != null
                && !dto.checkIn
                && !user.isBot
                && user.status != UserStatusType.DEACTIVATED

        // Vacation also requires the user to be checked out with a status equal to Status.NONE's
        // value, so a checked-out vacationer with any other status gets only the marker.
        val showVacation = user.isBot.not()
                && isOnVacation
                && dto != null
                && dto.checkIn.not()
                && dto.status == Status.NONE.value

        binder.profileBinding.run {
            with(flCheckOut) {
                isVisible = showCheckOut
            }

            ivProfileWorkStatusBadge.run {
                isVisible = showVacation

                // The vacation drawable is set even while hidden, so visibility alone decides
                // whether it shows.
                setImageResource(R.drawable.ic_vacation_work_status)
            }

            ivProfileDim.isVisible = showVacation
        }

        // When workStatusView(true) returns null, the status icon is left untouched; otherwise it
        // shows only if statusIconConvert yields a resource id.
        binder
            .workStatusView(true)?.run {
                val iconResId = dto?.status.statusIconConvert().first

                ivWorkStatus.run {
                    isVisible = iconResId != null
                    iconResId?.let {
                        setImageResource(it)
                    }
                }
            }
    }
}
