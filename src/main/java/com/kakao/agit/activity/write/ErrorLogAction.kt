/*
 * Sends any Throwable it is invoked with to AppLog.logError.
 */
package com.kakao.agit.activity.write

import com.kakao.agit.AppLog

object ErrorLogAction: Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        AppLog.logError(error)
    }
}
