/*
 * Declares one callback per tappable item on the More screen. Notice and version taps pass a flag
 * so the handler can act on a pending notice or update.
 */
package com.jalroro.kakaowork.ui.main.more

import androidx.compose.foundation.ScrollState

/**
 * Event callbacks for user interactions on the More screen.
 */
interface MoreFragmentEvent {
    fun clickAlarm()
    fun clickChat()

    fun clickSwitchSpace()
    fun clickMember()
    fun clickInvite()

    fun clickTheme()
    fun clickNotice(hasNotice: Boolean)

    fun clickSettingAdmin()
    fun clickSecurity()

    fun clickDataManagement()
    fun clickLab()

    fun clickSupport()
    fun clickKakaoWorkGuide()
    fun clickVersionInfo(hasUpdate: Boolean)

    fun clickAccount()

    fun clickLogout()
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun scrollToTop(scrollState: ScrollState)
}
