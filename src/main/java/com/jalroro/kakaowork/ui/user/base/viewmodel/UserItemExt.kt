package com.jalroro.kakaowork.ui.user.base.viewmodel

import android.content.Context
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.domain.model.user.UserRoleType
import com.jalroro.kakaowork.domain.model.user.UserStatusChecker
import com.jalroro.kakaowork.domain.model.user.WorkStatus
import java.time.LocalDateTime

/** A user who has not agreed to share personal info is shown only where the list forces it. */
fun User.canShowPersonalInfo(forceToShow: Boolean): Boolean = forceToShow || personalInfoAgreed

/**
 * The position, responsibility and department the space lets others see, joined as
 * "Position / Responsibility / Department".
 */
fun User.toInformation(space: Space): String =
    listOfNotNull(
        displayPosition.takeIf { space.profileVisibility.position },
        displayResponsibility.takeIf { space.profileVisibility.responsibility },
        displayDepartment.takeIf { space.profileVisibility.department }
    ).filter { it.isNotBlank() }.joinToString(" / ")

/** "On vacation" while the user's vacation covers now, else the user's own description. */
fun User.toSubtitle(context: Context): String =
    if (UserStatusChecker.getUserStatus(LocalDateTime.now(), this, true) == WorkStatus.ON_VACATION) {
        context.getString(R.string.profile_on_vacation)
    } else {
        description.orEmpty()
    }

/** A user with no role in the space is a guest there. */
fun User.isGuestUser(): Boolean = userRoleType == UserRoleType.NONE && !isBot

/** A space without a key is a personal one, shared with nobody. */
fun Space.isPersonalSpace(): Boolean = spaceKey.isBlank()

fun String?.isNotNullAndNotBlank(): Boolean = !isNullOrBlank()
