/*
 * Dismisses the top activity's loading dialog when a value is collected.
 */
package com.jalroro.kakaowork.internal

internal suspend fun dismissLoadingOnCollect(value: Any?) {
    dismissLoading(findTopActivity())
}
