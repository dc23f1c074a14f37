/*
 * Passes unfollowGroup errors to AppUtils.handleThrowable as a reusable function object.
 */
package com.kakao.agit.viewmodel.group

import com.kakao.agit.AppUtils

internal object UnfollowGroupErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppUtils.handleThrowable(throwable)
    }
}
