package com.kakao.agit.event

/**
 * What the workboard's receivers tell its screens through EventBus: the system broadcast's kind.
 */
class AppEvent(val type: Int) {
    companion object {
        const val SCREEN_OFF = 0
        const val SCREEN_ON = 1
        const val USER_PRESENT = 3
        const val CONFIGURATION_CHANGED = 4
        const val DEVICE_IDLE_CHANGED = 5
        const val BOOT_COMPLETED = 6
        const val DOWNLOAD_COMPLETE = 7
    }
}
