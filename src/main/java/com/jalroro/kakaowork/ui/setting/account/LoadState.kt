package com.jalroro.kakaowork.ui.setting.account

/** Where the link to a KakaoTalk account stands. */
enum class LoadState {
    Loading,
    Connected,
    Disconnected,
}
