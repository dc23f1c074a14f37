/*
 * Bundles an E3Level with a free-plan flag into one value.
 */
package com.jalroro.kakaowork.ui.setting.admin

import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level

data class EmergencyStatus(
    val level : E3Level,
    val isFreePlan : Boolean
)
