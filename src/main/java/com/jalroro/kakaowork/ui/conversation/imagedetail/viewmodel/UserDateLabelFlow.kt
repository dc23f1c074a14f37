/*
 * Exposes a flow of user and date labels. Each collection subscribes to the source StateFlow and
 * maps its items through UserDateLabelCollector, running until the collector is cancelled.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class UserDateLabelFlow(
    private val source: StateFlow<ImageDetailItem?>,
    private val model: ImageDetailViewModel,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(UserDateLabelCollector(collector, model))
    }
}
