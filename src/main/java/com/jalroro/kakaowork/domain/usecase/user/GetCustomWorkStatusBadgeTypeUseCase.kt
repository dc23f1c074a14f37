/*
 * Picks the custom badge for a profile from vacation state and last working type, with no state of
 * its own.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.WorkingType

object GetCustomWorkStatusBadgeTypeUseCase {
    operator fun invoke(profileWorkStatusType: ProfileWorkStatusType?, isOnVacation: Boolean, lastWorkingType: WorkingType): CustomWorkStatusBadgeType? {
        // Because && binds tighter than ||, vacation alone shows a badge, while remote work needs
        // V3. For example, V2 with REMOTE and no vacation gives false, so the result is null.
        val isCustomWorkStatusBadgeVisible = isOnVacation || profileWorkStatusType == ProfileWorkStatusType.V3 && lastWorkingType == WorkingType.REMOTE
        return when {
            isCustomWorkStatusBadgeVisible.not() -> null
            // Vacation takes priority over remote when both apply.
            isOnVacation -> CustomWorkStatusBadgeType.VACATION_TYPE
            lastWorkingType == WorkingType.REMOTE -> CustomWorkStatusBadgeType.REMOTE_TYPE
            else -> null
        }
    }
}
