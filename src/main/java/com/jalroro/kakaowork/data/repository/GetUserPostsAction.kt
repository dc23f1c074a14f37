/*
 * Loads posts tied to one user id inside the foreground account's space. It returns the response
 * with its contents list replaced by what the repository's mention augmentation returns for the
 * foreground account.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardResp

class GetUserPostsAction(
    private val repository: WorkboardRepositoryImpl,
    private val foregroundAccountId: AccountId,
    private val userId: Long,
) {
    suspend operator fun invoke(after: String): WorkboardResp {
        val workboardService = repository.workboardServiceFactory.create(foregroundAccountId)
        // The foreground account picks both the service and the space id, so the user's posts are
        // always read within that account's space.
        val spaceId = repository.getSpaceId(foregroundAccountId)
        val workboardResp = workboardService.getUserPosts(
            spaceId = spaceId,
            userId = userId,
            after = after,
        )
        // Replace the page contents with the mention-augmented posts
        return workboardResp.copy(
            data = workboardResp.data.copy(
                contents = repository.getMentionInfoAugmented(foregroundAccountId, workboardResp.data.contents)
            )
        )
    }
}
