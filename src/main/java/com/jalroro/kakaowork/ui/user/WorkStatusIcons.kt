package com.jalroro.kakaowork.ui.user

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.LocationType
import com.jalroro.kakaowork.data.source.remote.model.profile.Status

/** The icon and label of a work status value; "none" and unknown values have no icon. */
fun String?.statusIconConvert(): Pair<Int?, Int> = when (this) {
    Status.BREAK.value -> R.drawable.ic_status_break to R.string.work_status_break
    Status.HOLIDAY.value -> R.drawable.ic_status_holiday to R.string.work_status_holiday
    Status.MEETING.value -> R.drawable.ic_status_meeting to R.string.work_status_meeting
    Status.CORE_TIME.value -> R.drawable.ic_status_core_time to R.string.work_status_core_time
    Status.STEP_OUT.value -> R.drawable.ic_status_step_out to R.string.work_status_step_out
    Status.OUTSIDE.value -> R.drawable.ic_status_outside to R.string.work_status_outside
    else -> null to R.string.work_status_none
}

/** The icon and label of a work location value; unknown values have no icon. */
fun String?.locationIcon(): Pair<Int?, Int> = when (this) {
    LocationType.OFFICE.value -> R.drawable.ic_location_office to R.string.work_location_office
    LocationType.REMOTE.value -> R.drawable.ic_location_remote to R.string.work_location_remote
    LocationType.SHARE_OFFICE.value -> R.drawable.ic_location_share_office to R.string.work_location_share_office
    else -> null to R.string.work_status_none
}
