/*
 * Turns each upstream WorkboardState into fixed, already loaded PagingData of its non-null page
 * URIs, one emission per state.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.net.Uri
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkboardPagesFlow(
    private val upstream: Flow<Any>
) : Flow<PagingData<Uri>> {

    override suspend fun collect(collector: FlowCollector<PagingData<Uri>>) {
        upstream.collect { source ->
            val state = source as WorkboardState
            // Null pages are dropped, so [a, null, b] yields two items.
            val data = PagingData.from<Uri>(state.pages.filterNotNull())
            collector.emit(data)
        }
    }
}
