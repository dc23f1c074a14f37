/*
 * Asks the system about exact alarms only on API S or later, and otherwise returns true.
 */
package com.jalroro.kakaowork.common.util

import android.app.AlarmManager
import android.os.Build

fun AlarmManager.versionedCanScheduleExactAlarms(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        canScheduleExactAlarms()
    } else {
        true
    }
