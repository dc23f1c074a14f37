/*
 * Helpers for showing a profile: a birthday string with month and day but no year, default avatar
 * drawables chosen by profile id, and a group background color chosen by space id. The three
 * drawable pickers map the id to one of three images with the same remainder rule. So the plain,
 * full and outline images for one profile stay matched only while that rule is the same in all
 * three.
 */
package com.jalroro.kakaowork.extension

import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import androidx.annotation.DrawableRes
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import java.time.LocalDateTime
import kotlin.math.absoluteValue
import com.jalroro.kakaowork.util.Util

fun getBirthday(dto: ProfileDto, context: Context): String {
    // LocalDateTime.of throws DateTimeException for a month or day out of range, such as month 13
    // or April 31.
    val month = dto.birthdayMonth
    val day = dto.birthdayDay
    // 1972 is a leap year, so February 29 is a valid date there
    val birthday = if (month == 2 && day == 29) {
        LocalDateTime.of(1972, month, day, 0, 0)
    } else {
        LocalDateTime.of(1970, month, day, 0, 0)
    }

    // The placeholder year never shows, because FORMAT_NO_YEAR drops it; only the abbreviated
    // month and the day appear.
    return DateUtils.formatDateTime(
        context,
        Util.getTime(birthday),
        DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_NO_YEAR
                or DateUtils.FORMAT_ABBREV_MONTH
    )
}

@DrawableRes
fun defaultProfileDrawable(
    profileId: Long,
    retired: Boolean = false,
    isShowAvator: Boolean = true
): Int {
    // Retired comes before a hidden avatar, and the id decides only when both flags allow it.
    return if (retired) {
        R.drawable.ic_profile_retired
    } else if (!isShowAvator){
        R.drawable.ic_profile_private
    } else {
        // For example, id 7 gives 1 and the _02 image, and id 9 gives 0 and the _01 image; a
        // negative id can leave -1 or -2, which falls to the else branch.
        when ((profileId % 3).toInt()) {
            1 -> R.drawable.ic_profile_default_02
            2 -> R.drawable.ic_profile_default_03
            else -> R.drawable.ic_profile_default_01
        }
    }
}

@DrawableRes
fun defaultProfileFullDrawable(profileId: Long, retired: Boolean): Int {
    return if (retired) {
        R.drawable.ic_profile_retired_full
    } else {
        when ((profileId % 3).toInt()) {
            1 -> R.drawable.ic_profile_default_02_full
            2 -> R.drawable.ic_profile_default_03_full
            else -> R.drawable.ic_profile_default_01_full
        }
    }
}

@DrawableRes
fun defaultProfileOutLineDrawable(
    profileId: Long,
    retired: Boolean,
    isShowAvator: Boolean
): Int {
    return if (retired) {
        R.drawable.profile_asset_chat_more_retired
    } else if (!isShowAvator){
        R.drawable.ic_profile_asset_chat_more_private
    } else {
        when ((profileId % 3).toInt()) {
            1 -> R.drawable.profile_asset_chat_more_2
            2 -> R.drawable.profile_asset_chat_more_3
            else -> R.drawable.profile_asset_chat_more_1
        }
    }
}

fun Context.randomGroupConvoColor(spaceId: Long): Int {
    val colors = resources.getStringArray(R.array.convo_profile_bg_color)
    // For example, spaceId 25 gives index 1. The string array needs at least 12 entries, and each
    // must be a color string that Color.parseColor accepts, or it throws IllegalArgumentException.
    val index = spaceId.toInt().absoluteValue % 12
    return Color.parseColor(colors[index])
}
