/*
 * Builds a paging source for one search scope by picking the repository call for that scope. Each
 * call passes the query, the view model's foreground account and space ids, and fields of an
 * optional filter. Each invoke creates a new source.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.paging.PagingSource
import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.domain.model.search.FilterPick

class SearchPagingSourceFactory(
    private val model: SearchResultViewModel,
    private val query: String,
    private val scope: SearchScope,
    private val option: FilterOption?,
) : Function0<PagingSource<*, *>> {
    override fun invoke(): PagingSource<*, *> {
        // Any scope without a branch here throws IllegalStateException.
        return when (scope) {
            // When the filter is null, mySpaceOnly is sent as null.
            SearchScope.USER -> model.searchRepository.searchUsers(
                model.foregroundAccountId,
                model.foregroundAccount.space.id,
                query,
                option?.mySpaceOnly,
                model::onFetchAccountId
            )

            SearchScope.FILE -> {
                // Pick ids grouped by their type
                val picks = option?.picks.orEmpty().groupBy({ it.type }, { it.id })
                // A missing pick type is sent as null, not as an empty list. For example, picks of
                // two users and no convos send two user ids and a null convo list.
                model.searchRepository.searchFiles(
                    model.foregroundAccountId,
                    model.foregroundAccount.space.id,
                    query,
                    picks[FilterPick.Type.USER],
                    picks[FilterPick.Type.CONVO],
                    option?.dateRange,
                )
            }

            SearchScope.MESSAGE -> {
                // Pick ids grouped by their type
                val picks = option?.picks.orEmpty().groupBy({ it.type }, { it.id })
                // Pick handling is the same as for file search.
                model.searchRepository.searchMessages(
                    model.foregroundAccountId,
                    model.foregroundAccount.space.id,
                    query,
                    picks[FilterPick.Type.USER],
                    picks[FilterPick.Type.CONVO],
                    option?.dateRange,
                )
            }
            SearchScope.CONVO -> {
                // Here the space id comes before the account id, and no filter fields are used.
                model.searchRepository.searchConvos(
                    model.foregroundAccount.space.id,
                    model.foregroundAccountId,
                    query,
                )
            }
            // Only the first USER pick and the first board are sent. With no filter, every
            // optional argument is null, including the sort order.
            SearchScope.BOARD -> model.searchRepository.searchBoards(
                model.foregroundAccountId,
                query,
                option?.picks?.firstOrNull {
                    it.type == FilterPick.Type.USER
                }?.id,
                option?.boards?.firstOrNull()?.id,
                option?.includeComment,
                option?.let { if (it.isRelevantOrder) "relevant" else "recent" },
            )
            else -> throw IllegalStateException()
        }
    }
}
