/*
 * Reusable error handler that forwards any Throwable to AppLog.logError.
 */
package com.kakao.agit.activity

import com.kakao.agit.AppLog

internal object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        AppLog.logError(error)
    }
}
