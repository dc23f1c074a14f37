/*
 * Handles a click on a user in the member search results. It logs the click with the user id and
 * opens that user's profile.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity

class ClickUserItemFunction(private val fragment: SearchResultFragment) :
    Function2<Long, Int, Unit> {
    override fun invoke(userId: Long, position: Int) {
        val receiver = fragment
        // doc_id is u followed by the id, so user 7 logs as u7.
        Analytics.event(
            receiver.viewModel.searchResultType.logPageName,
            "\uac80\uc0c9\uacb0\uacfc \ud074\ub9ad",
            mapOf(
                "collection" to "member",
                "keyword" to receiver.viewModel.query,
                "doc_id" to "u$userId",
                "doc_rank" to position
            )
        )
        receiver.startActivity(ProfileActivity.getIntent(receiver.requireContext(), userId, 0L))
    }
}
