package com.jalroro.kakaowork.ui.main.more

import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty

/**
 * Represents the UI state of the More screen.
 */
data class MoreFragmentUiState(
    val hasNewNotice: Boolean,
    val hasNewVersion: Boolean,
    val isAdmin: Boolean,
    val isSuperAdmin: Boolean,
    val appProperty: SpaceProperty,
)
