package com.jalroro.kakaowork.extension

import com.jalroro.kakaowork.internal.dismissLoading
import com.jalroro.kakaowork.internal.findTopActivity

/**
 * Throwable을 받으면 로딩 상태를 해재한다.
 *
 * @param showLoading 이전에 로딩 여부를 받는다.
 */
class DismissLoadingOnError(private val showLoading: Boolean): (Throwable) -> Unit {
    /**
     * The error is neither logged nor rethrown; only loading dismissal happens here.
     */
    override fun invoke(e: Throwable) {
        if (showLoading) {
            dismissLoading(findTopActivity())
        }
    }
}
