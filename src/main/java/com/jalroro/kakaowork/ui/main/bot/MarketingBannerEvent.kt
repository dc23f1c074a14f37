package com.jalroro.kakaowork.ui.main.bot

/** Taps on the apps tab's banner: the banner itself, or its close button. */
enum class MarketingBannerEvent {
    Click, Close
}
