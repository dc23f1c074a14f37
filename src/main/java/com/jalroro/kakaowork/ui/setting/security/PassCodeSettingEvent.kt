package com.jalroro.kakaowork.ui.setting.security

/**
 * Actions the passcode screen fires. The screen never calls showToast.
 */
interface PassCodeSettingEvent {
    fun goToSetPassCode()
    fun goToResetPassCode()
    fun clearPassCode()
    fun setUseBioMetric(useBioMetric: Boolean)
    fun backPressed()

    fun showToast()

}
