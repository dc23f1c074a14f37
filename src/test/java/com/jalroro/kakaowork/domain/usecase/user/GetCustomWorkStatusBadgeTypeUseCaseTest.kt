/*
 * Calls GetCustomWorkStatusBadgeTypeUseCase with a status version, a vacation flag and a working
 * type, and checks the badge it returns.
 */
package com.jalroro.kakaowork.domain.usecase.user

import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.WorkingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Which badge a profile shows: vacation always, remote work only under the V3 custom status. */
class GetCustomWorkStatusBadgeTypeUseCaseTest {
    @Test
    fun vacationWinsAndRemoteNeedsV3() {
        // With the vacation flag set, the vacation badge wins even when no version is given.
        assertEquals(CustomWorkStatusBadgeType.VACATION_TYPE,
            GetCustomWorkStatusBadgeTypeUseCase(null, true, WorkingType.REMOTE))
        assertEquals(CustomWorkStatusBadgeType.REMOTE_TYPE,
            GetCustomWorkStatusBadgeTypeUseCase(ProfileWorkStatusType.V3, false, WorkingType.REMOTE))
        // Remote work under V2, or office work under V3, gives no badge.
        assertNull(GetCustomWorkStatusBadgeTypeUseCase(ProfileWorkStatusType.V2, false, WorkingType.REMOTE))
        assertNull(GetCustomWorkStatusBadgeTypeUseCase(ProfileWorkStatusType.V3, false, WorkingType.OFFICE))
    }
}
