/*
 * Builds a paged stream of one conversation's links for display, with a date marker before the
 * first link and between neighbouring links that fall on different days. The conversation id comes
 * from saved state and the account from the repository, both read once at construction. Each page
 * from the repository's paging source is wrapped as Content.Link before separators are added. The
 * result is cached in the view model's scope, so collectors share the loaded pages while the view
 * model lives.
 */
package com.jalroro.kakaowork.ui.conversation.contents.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.LinkDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository
import java.time.Duration
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.flow.map

class ConvoLinkContentsViewModel(
    convoContentRepository: ConvoContentRepository,
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository
) : ViewModel() {
    /**
     * List rows are either a link or a date marker that carries the inserted time of the link it
     * precedes.
     */
    sealed interface Content {
        data class Link(
            val link: LinkDto
        ) : Content

        data class Date(
            val insertedTimeInSeconds: Int
        ) : Content
    }

    val convoId: Long = savedStateHandle.get<Long>("convo_id").let {
        requireNotNull(it)
        it
    }

    val foregroundAccountId: AccountId = accountRepository.getForegroundAccountId().let {
        requireNotNull(it)
        it
    }

    //================================================================================================
    // paging
    //================================================================================================
    val linksPagingFlow = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 0,
            enablePlaceholders = true,
            initialLoadSize = 20,
            maxSize = 50,
        ),
        pagingSourceFactory = { convoContentRepository.getConversationLinkContents(foregroundAccountId, convoId) }
    ).flow.map { links ->
        links.map { Content.Link(it) }
            .insertSeparators { before: Content.Link?, after: Content.Link? ->
                if (after == null) {
                    // No marker goes after the last link.
                    null
                } else if (before == null) {
                    // The first link always gets a date marker above it.
                    Content.Date(after.link.insertedTime)
                } else {
                    // A date separator is inserted when two neighbouring links fall on different days
                    if (Duration.between(
                            Util.getDayOfDateTime(Util.toLocalDateSecondTime(before.link.insertedTime)),
                            Util.getDayOfDateTime(Util.toLocalDateSecondTime(after.link.insertedTime))
                        ).toDays() != 0L
                    ) {
                        // The check is for any nonzero day count, so a marker is added whether the
                        // list runs oldest-first or newest-first, and it is dated by the lower
                        // link.
                        Content.Date(after.link.insertedTime)
                    } else {
                        // Links on the same day share the marker above them.
                        null
                    }
                }
            }
    }.cachedIn(viewModelScope)

}
