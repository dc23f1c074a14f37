/*
 * Builds a paging flow of page URIs for one conversation file and forwards it to the caller's
 * collector. The repository's source is keyed by the foreground account, the loader's conversation
 * id, and the state's file id and access key.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ConvoPagesTransform(
    private val model: DocViewerViewModel,
    private val loader: DocViewerViewModel.ConversationLoader
) {

    // Emits the document pages of the given conversation file, cached in the view model's scope.
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<Uri>>,
        state: ConvoState
    ) {
        // Page size 1 asks for one page per load, and the initial load defaults to three times
        // that.
        val config = PagingConfig(pageSize = 1)
        // This is a factory rather than a single source because the pager calls it again for a
        // fresh source after each invalidation.
        val pagingSourceFactory = {
            model.convoContentRepository.getDocument(
                model.foregroundAccountId,
                loader.convoId,
                state.fileId,
                state.accessKey
            )
        }
        val pager = Pager(
            config = config,
            initialKey = null,
            pagingSourceFactory = pagingSourceFactory
        )
        // Caching here lets later collectors reuse pages already loaded.
        val pages = pager.flow.cachedIn(model.viewModelScope)
        collector.emitAll(pages)
    }
}
