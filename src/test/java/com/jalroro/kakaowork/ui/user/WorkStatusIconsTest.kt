package com.jalroro.kakaowork.ui.user

import com.jalroro.kakaowork.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Which work statuses and locations the profile and member rows show an icon for. */
class WorkStatusIconsTest {

    @Test
    fun onlyKnownStatusesAndLocationsHaveAnIcon() {
        assertEquals(R.drawable.ic_status_meeting to R.string.work_status_meeting, "meeting".statusIconConvert())
        assertEquals(R.drawable.ic_location_remote to R.string.work_location_remote, "remote".locationIcon())
        listOf("none", "unknown", null).forEach { assertNull(it.statusIconConvert().first) }
        assertNull(null.locationIcon().first)
    }
}
