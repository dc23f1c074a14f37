/*
 * Per-device notification preferences: whether push is allowed and whether do-not-disturb is on.
 */
package com.jalroro.kakaowork.domain.model.setting

data class DevicePref(
    val allowPush: Boolean,
    val enableDoNotDisturb: Boolean
)
