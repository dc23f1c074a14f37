package com.kakao.agit.lock

import com.jalroro.kakaowork.application.GlobalApplication

/**
 * The workboard's word for the app's lock, which is the app's Gatekeeper: a screen that hands a file to another
 * app turns the lock off first, so coming back from that app does not ask for the passcode.
 */
object AppLockManager {
    /** false waives the lock for the Gatekeeper's short window; true needs nothing, the window ends by itself. */
    @JvmStatic
    fun setLockEnabled(enabled: Boolean) {
        if (!enabled) {
            GlobalApplication.INSTANCE.gateKeeper.leaveUnlocked()
        }
    }
}
