/*
 * Loading comes before the first PassCodeState, and forceToUseLock has no default, so every
 * PassCodeState must set it.
 */
package com.jalroro.kakaowork.ui.setting.security

sealed class PassCodeSettingUiState {
    object Loading : PassCodeSettingUiState()
    data class PassCodeState(
        val passCodeLocked: Boolean = false,
        val enableBiometric: Boolean = false,
        val useBiometric: Boolean = false,
        val forceToUseLock: Boolean,
    ) : PassCodeSettingUiState()
}
