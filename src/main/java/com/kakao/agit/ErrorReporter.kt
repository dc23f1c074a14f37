package com.kakao.agit

/** Where a workboard screen's failed request ends when the screen shows nothing for it: the error log. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable?) {
        AppLog.logError(error)
    }
}
