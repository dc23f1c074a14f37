/*
 * Dismisses the top activity's loading dialog when a flow fails.
 */
package com.jalroro.kakaowork.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun dismissLoadingOnError(collector: FlowCollector<*>, exception: Throwable) {
    dismissLoading(findTopActivity())
}
