/*
 * Formats user details for display: a subtitle joined from the visible profile fields, and an
 * avatar URL that can request a resized image and is empty when no avatar is available.
 */
package com.jalroro.kakaowork.ui.user

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType

fun User.getJobTitle(space: SpaceDto, currentSpaceId: Long, isMe: Boolean): String {
    // Each part becomes null when hidden and is then dropped. For example, in another space with
    // only department visible, the result is "space name / department". Position and
    // responsibility are always skipped for oneself.
    return listOf(
        space.name.takeIf { space.id != currentSpaceId },
        this.displayPosition.takeIf { !isMe }.takeIf { space.profileVisibility.displayPosition },
        this.displayResponsibility.takeIf { !isMe }.takeIf { space.profileVisibility.displayResponsibility },
        this.displayDepartment.takeIf { space.profileVisibility.displayDepartment }
    ).filterNotNull().joinToString(" / ")
}

fun User.getThumbnailUrl(width: Int, height: Int): String {
    return (if (status == UserStatusType.DEACTIVATED) {
        ""
    } else {
        avatarUrl
    })
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            // A zero or negative dimension returns the URL unchanged; a width and height of 80
            // append ?convert=resize&w=80&h=80.
            if (width > 0 && height > 0) {
                "$it?convert=resize&w=$width&h=$height"
            } else {
                it
            }
        } ?: ""
}
