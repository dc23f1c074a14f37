package io.teltevio.videoroomkit.ui.conference

import kotlinx.coroutines.flow.FlowCollector

class OnServiceConnectedFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val fragment: ConferenceFragment,
) : FlowCollector<T> {
    /**
     * Values that arrive while the chat sheet is visible are dropped, not kept for later.
     */
    override suspend fun emit(value: T): Unit {
        // Pass events on only while the chat sheet is not shown
        if (!this.fragment.chatFragment.isVisible) {
            this.downstream.emit(value)
        }
    }
}
