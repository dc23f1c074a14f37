package com.kakao.agit.lock

/** Whether the workboard is locked until its pass code is entered; setting a new pass code leaves it unlocked. */
object PassLockManager {
    @JvmStatic
    @Volatile
    var locked: Boolean = false
}
