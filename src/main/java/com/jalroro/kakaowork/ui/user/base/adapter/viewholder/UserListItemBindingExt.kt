/*
 * Binds one user row in a user list, taking the user and their space from a SpaceUser and setting
 * every view in the row from it. Deactivated, inoperative and dimmed states decide which overlays
 * show and how faded the text is. The optional work status drives the check-out overlay and the
 * status text. The caller passes the current space ID, which decides whether the space badge
 * shows.
 */
package com.jalroro.kakaowork.ui.user.base.adapter.viewholder

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.DateFormatSpec
import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.FriendStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.UserListItemBinding
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.ui.user.getJobTitle
import com.jalroro.kakaowork.ui.user.statusIconConvert

internal fun UserListItemBinding.bind(
    currentSpaceId: Long,
    spaceUser: SpaceUser,
    isSpace: Boolean,
    isSelf: Boolean,
    badgeType: CustomWorkStatusBadgeType?,
    workStatusType: ProfileWorkStatusType?,
    workStatus: WorkStatusDto? = null,
    isDimmed: Boolean = false
) {
    val user = spaceUser.user
    val space = spaceUser.space
    val isDeactivated = user.isDeactivated()
    val isInoperative = user.isInoperative()
    val isCheckIn = workStatus?.checkIn == true
    // No friend status is known for list items, so only dimming affects this.
    val friendStatusType: FriendStatusType? = null
    val isActive = !isDimmed && friendStatusType != FriendStatusType.BLOCKED && friendStatusType != FriendStatusType.BLOCKING

    ivProfile.drawProfile(user, 0, 0)
    // The dim overlay is hidden when the badge is the vacation type, or when the user is
    // inoperative or the row is dimmed.
    ivProfileDim.isVisible = badgeType != CustomWorkStatusBadgeType.VACATION_TYPE && !isInoperative && !isDimmed
    ivProfileDeactivated.isVisible = isDeactivated
    with(ivProfileWorkStatusBadge) {
        isVisible = badgeType != null
        badgeType?.let { setImageResource(it.icon()) }
    }
    // The check-out overlay needs all of these: V2 work status, a status present but not checked
    // in, and a row that is not the viewer's own and not inoperative.
    flCheckOut.isVisible = workStatusType == ProfileWorkStatusType.V2
            && workStatus != null
            && !isCheckIn
            && !isSelf
            && !isInoperative

    tvName.run {
        // Because friendStatusType is null here, the name fades to half opacity only when the user
        // is inoperative or the row is dimmed.
        alpha = if (isInoperative || !isActive) 0.5F else 1.0F
        text = user.displayName
        setTextColor(
            ResourcesCompat.getColor(
                root.context.resources,
                if (isDeactivated) R.color.black_sub else R.color.text_on_primary,
                null
            )
        )
    }

    tvExtraSubtext.alpha = if (isInoperative || !isActive) 0.5F else 1.0F

    // A null department count is treated as zero.
    val departmentCount = user.departmentCount ?: 0
    tvDeptCount.run {
        // The first department is assumed shown elsewhere, so 3 departments gives "+2". A count of
        // 0 or 1 gives an extra of 0 or -1, and the view is hidden.
        val extraCount = departmentCount - 1
        isVisible = extraCount > 0
        text = "+$extraCount"
    }

    tvExtraInfo.run {
        // Inoperative users still show this line even when deactivated. Space listings never show
        // it.
        isVisible = (!isDeactivated || isInoperative) && !isSpace
        if (isInoperative) {
            setText(R.string.inoperative_status)
        } else {
            // The order is a recognised work status first, then vacation if scheduling is on, then
            // the user's work hours.
            val (result, resId) = workStatus?.status.statusIconConvert()
            text = if (result != null) {
                root.context.getString(resId)
            } else if (spaceUser.enableSchedule && user.isOnVacation()) {
                root.context.getString(R.string.profile_on_vacation)
            } else {
                DateFormatSpec.ProfileWorkTime(user.workStartTime, user.workEndTime).format()
            }
        }
    }

    ivTypeBadge.run {
        setImageResource(if (isSpace) R.drawable.ic_badge_space_user else R.drawable.ic_badge_group_user)
        // The badge shows only for a real space, with a positive ID, that differs from the space
        // currently being viewed.
        isVisible = space.id > 0 && space.id != currentSpaceId
    }

    tvSubtext.run {
        alpha = if (isInoperative || !isActive) 0.5F else 1.0F
        text = if (user.status == UserStatusType.DEACTIVATED) {
            root.context.getString(R.string.deactivatd_member)
        } else {
            user.getJobTitle(space, currentSpaceId, isSpace)
        }
        // Hiding a blank job title keeps an empty line out of the row.
        isVisible = text.isNotBlank()
    }

    // List rows never show the label.
    tvLabel.isVisible = false
}
