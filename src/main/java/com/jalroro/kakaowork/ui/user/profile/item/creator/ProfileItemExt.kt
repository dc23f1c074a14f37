package com.jalroro.kakaowork.ui.user.profile.item.creator

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.space.MyDepartment
import java.time.MonthDay
import java.time.format.DateTimeFormatter

/** The department's name followed by the user's responsibility in it, when there is one. */
fun MyDepartment.toDepartmentText(): String = "$name $responsibilityName"

/** The birthday as a month and day, e.g. "Mar 7"; callers check that both are set. */
fun Profile.formatBirthday(): String =
    MonthDay.of(birthdayMonth, birthdayDay).format(DateTimeFormatter.ofPattern("MMM d"))
