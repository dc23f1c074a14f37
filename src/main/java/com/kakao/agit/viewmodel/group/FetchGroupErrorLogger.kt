/*
 * Reports group fetch errors from BoardViewModel's init chain to AppUtils.handleThrowable.
 */
package com.kakao.agit.viewmodel.group

import com.kakao.agit.AppUtils

internal object FetchGroupErrorLogger : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        AppUtils.handleThrowable(throwable)
    }
}
