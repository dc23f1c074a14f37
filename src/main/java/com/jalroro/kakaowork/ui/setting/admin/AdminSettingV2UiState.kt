package com.jalroro.kakaowork.ui.setting.admin

import com.jalroro.kakaowork.data.source.remote.model.e3v2.E3Level

/**
 * equals stays generated over both fields, which keeps it consistent with the custom hashCode
 * below.
 */
data class AdminSettingV2UiState(
    val emergencyV2Level: E3Level,
    val isSuperAdmin: Boolean
) {
    // isSuperAdmin comes first in both the hash and the text form
    override fun hashCode(): Int = isSuperAdmin.hashCode() * 31 + emergencyV2Level.hashCode()

    override fun toString(): String =
        "AdminSettingV2UiState(isSuperAdmin=$isSuperAdmin, emergencyV2Level=$emergencyV2Level)"
}
