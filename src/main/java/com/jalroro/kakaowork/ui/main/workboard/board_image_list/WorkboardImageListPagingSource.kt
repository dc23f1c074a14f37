/*
 * Exposes the repository's board-image paging as a PagingSource of attachments keyed by string
 * cursors, forwarding both refresh-key lookups and page loads unchanged to one wrapped source.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_image_list

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.domain.repository.WorkboardRepository

/**
 * Pages the board's images.
 */
class WorkboardImageListPagingSource(
    accountId: AccountId,
    boardId: Long,
    workboardRepository: WorkboardRepository,
) : PagingSource<String, AttachmentDto>() {
    /**
     * Built once per instance, so every load of this paging source goes to the same wrapped
     * source.
     */
    private val source = workboardRepository.getBoardImages(accountId, boardId)

    override fun getRefreshKey(state: PagingState<String, AttachmentDto>): String? = source.getRefreshKey(state)

    /**
     * Results, including errors, are whatever the wrapped source returns; nothing is caught or
     * mapped here.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, AttachmentDto> = source.load(params)
}
