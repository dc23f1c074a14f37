/*
 * Shows the loading dialog on the current top activity for a collector.
 */
package com.jalroro.kakaowork.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun showLoadingOnCollect(collector: FlowCollector<*>) {
    showLoading(findTopActivity())
}
