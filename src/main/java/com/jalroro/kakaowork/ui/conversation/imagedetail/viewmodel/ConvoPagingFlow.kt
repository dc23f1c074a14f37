/*
 * Wraps a paging flow of media records so that collecting it sends each page through
 * ViewerImageFlowCollector, which turns records into image detail items and passes them
 * downstream.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import androidx.paging.PagingData
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConvoPagingFlow(
    private val source: Flow<PagingData<MediaDto>>,
    private val model: ImageDetailViewModel,
    private val convo: ImageDetailViewModel.Convo,
) : Flow<PagingData<ImageDetailItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ImageDetailItem>>) {
        source.collect(ViewerImageFlowCollector(collector, model, convo))
    }
}
