/*
 * Supplies the delete, notice-pin and notice-count actions of a post's bottom sheet, all aimed at
 * the post described by PostData. The account and post are resolved once at construction, and each
 * suspend call reuses them to build its repository request. Delete and pin calls swallow every
 * failure, so callers learn nothing about the outcome. The count call instead turns any failure
 * into a fallback value.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import kotlinx.coroutines.coroutineScope

class PostBottomSheetViewModel(
    savedStateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    val workboardRepository: WorkboardRepository
) : ViewModel() {
    /**
     * requireNotNull makes construction throw IllegalArgumentException when no foreground account
     * is set, so the sheet cannot open without one.
     */
    val foregroundAccountId: AccountId = requireNotNull(accountRepository.getForegroundAccountId())
    /**
     * The "post_data" entry must be placed in the saved state by whoever opens this sheet; if it
     * is missing, construction fails here.
     */
    val postData: PostData = requireNotNull(savedStateHandle["post_data"])

    suspend fun delete() {
        // Any exception from the repository is caught and dropped, so a failed delete looks the
        // same to the caller as a successful one.
        runCatching {
            workboardRepository.deletePost(
                accountId = foregroundAccountId,
                boardId = postData.boardId,
                postId = postData.postId
            )
        }
    }

    suspend fun setNoticePinned(isPinned: Boolean) {
        runCatching {
            workboardRepository.apply {
                // true registers the post as a board notice and false unregisters it; failures are
                // dropped as in delete.
                if (isPinned) {
                    registerNotice(
                        accountId = foregroundAccountId,
                        boardId = postData.boardId,
                        postId = postData.postId
                    )
                } else {
                    unregisterNotice(
                        accountId = foregroundAccountId,
                        boardId = postData.boardId,
                        postId = postData.postId
                    )
                }
            }
        }
    }

    // Falls back to 0 when the board detail cannot be loaded.
    suspend fun getBoardNoticeCount(): Int = coroutineScope {
        runCatching {
            workboardRepository.getBoardDetail(
                accountId = foregroundAccountId,
                boardId = postData.boardId
            ).notices.size
        }.getOrDefault(0)
    }
}
