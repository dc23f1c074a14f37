/*
 * Immutable snapshot of three flags for the admin settings screen.
 */
package com.jalroro.kakaowork.ui.setting.admin

data class AdminSettingUiState(
    val isSuperAdmin: Boolean,
    val existSpaceKey: Boolean,
    val useDataBackUp: Boolean
)
