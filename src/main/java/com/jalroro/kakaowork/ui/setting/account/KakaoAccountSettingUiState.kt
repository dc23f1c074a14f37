/*
 * Account screen state; starts as Loading with no user info.
 */
package com.jalroro.kakaowork.ui.setting.account

data class KakaoAccountSettingUiState(
    val userInfo: String? = null,
    val loadState: LoadState = LoadState.Loading,
)
