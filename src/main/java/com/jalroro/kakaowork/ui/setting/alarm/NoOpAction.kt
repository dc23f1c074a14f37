package com.jalroro.kakaowork.ui.setting.alarm

/**
 * Usable wherever a () -> Unit is needed. classId has no effect on behavior.
 */
class NoOpAction(val classId: Int) : () -> Unit {

    // Every variant of this callback does nothing.
    override fun invoke() {
        when (classId) {
            0 -> Unit
            else -> Unit
        }
    }
}
