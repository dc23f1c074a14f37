/*
 * Each invocation wraps a fresh MediaContentsPageLoader for one account and conversation in a
 * ContentPagingSource, giving a new String-keyed PagingSource of MediaDto.
 */
package com.jalroro.kakaowork.data.repository

import androidx.paging.PagingSource
import com.jalroro.kakaowork.data.source.remote.model.MediaDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

internal class MediaContentsPagingSourceFactory(
    private val impl: ConvoContentRepositoryImpl,
    private val accountId: AccountId,
    private val convoId: Long,
) : () -> PagingSource<String, MediaDto> {

    override fun invoke(): PagingSource<String, MediaDto> {
        // No source or loader is reused between calls.
        return ConvoContentRepositoryImpl.ContentPagingSource(
            MediaContentsPageLoader(impl, accountId, convoId)
        )
    }
}
