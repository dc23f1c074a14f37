/*
 * Pages preview image URLs of one attachment, moving forward only by the cursor the attachment
 * service returns with each page.
 */
package com.jalroro.kakaowork.data.repository

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService

internal class DocumentPagingSource(
    private val attachmentService: AttachmentService,
    private val convoId: Long,
    private val attachmentId: Long,
    private val accessKey: String,
) : PagingSource<String, Uri>() {
    /**
     * A refresh always starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Uri>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Uri> {
        val cursor = params.key
        val data = attachmentService.getPreviewAttachment(
            convoId = convoId,
            attachmentId = attachmentId,
            limit = if (cursor == null) 10 else null,
            cursor = cursor,
            accessKey = accessKey
        )
        val urls = data.urls.map { url -> Uri.parse(url) }
        // A null cursor from the service ends paging.
        return LoadResult.Page(data = urls, prevKey = null, nextKey = data.cursor)
    }
}
