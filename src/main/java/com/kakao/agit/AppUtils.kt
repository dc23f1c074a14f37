package com.kakao.agit

/**
 * Helpers shared by the workboard's screens, models and view models.
 */
object AppUtils {
    /** A stream's error that the screen does not show is logged. */
    @JvmStatic
    fun handleThrowable(throwable: Throwable?) {
        AppLog.logError(throwable)
    }

    /** True for null and for the empty text. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
