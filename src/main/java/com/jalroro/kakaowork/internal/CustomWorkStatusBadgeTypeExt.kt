/*
 * Maps each custom work status badge type to its icon drawable.
 */
package com.jalroro.kakaowork.internal

import androidx.annotation.DrawableRes

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType

/**
 * No else branch: any added badge type must get its own icon here.
 */
@DrawableRes
fun CustomWorkStatusBadgeType.icon(): Int = when (this) {
    CustomWorkStatusBadgeType.VACATION_TYPE -> R.drawable.ic_vacation_work_status
    CustomWorkStatusBadgeType.REMOTE_TYPE -> R.drawable.ic_remote_work_status
}
