package com.kakao.agit.util

import com.kakao.agit.AppLog
import com.kakao.agit.ErrorReporter

/** Where the post editor's failures go: a caught exception to the log, a failed request to the error report. */
object AgitErrorHandler {
    @JvmStatic
    fun logException(e: Throwable?) {
        AppLog.logException(e)
    }

    @JvmStatic
    fun handleThrowable(t: Throwable?) {
        ErrorReporter.report(t)
    }
}
