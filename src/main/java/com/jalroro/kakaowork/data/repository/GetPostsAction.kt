/*
 * Loads posts from one fixed board for an account. It then returns the response with only its
 * contents list swapped for the version that the repository's mention augmentation returns for
 * that same account.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardResp

class GetPostsAction(
    private val repository: WorkboardRepositoryImpl,
    private val accountId: AccountId,
    private val boardId: Long,
) {
    suspend operator fun invoke(after: String): WorkboardResp {
        val workboardService = repository.workboardServiceFactory.create(accountId)
        // getPosts needs the account's space id as well as the board id, so the space id is looked
        // up before the request is made.
        val spaceId = repository.getSpaceId(accountId)
        val workboardResp = workboardService.getPosts(
            spaceId = spaceId,
            boardId = boardId,
            after = after,
        )
        // Replace the page contents with the mention-augmented posts
        return workboardResp.copy(
            data = workboardResp.data.copy(
                contents = repository.getMentionInfoAugmented(accountId, workboardResp.data.contents)
            )
        )
    }
}
