package com.jalroro.kakaowork.ui.setting.security

/**
 * Actions the passcode screen fires. showToast tells that the security policy forces the lock.
 */
interface PassCodeSettingEvent {
    fun goToSetPassCode()
    fun goToResetPassCode()
    fun clearPassCode()
    fun setUseBioMetric(useBioMetric: Boolean)
    fun backPressed()

    fun showToast()

}
