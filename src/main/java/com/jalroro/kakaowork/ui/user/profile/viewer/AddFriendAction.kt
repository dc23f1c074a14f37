/*
 * Suspends while the activity's view model adds the given profile as a friend.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto

internal class AddFriendAction(
    private val activity: ProfileActivity,
    private val dto: ProfileDto,
) {
    suspend fun run() {
        activity.viewModel.addFriend(dto)
    }
}
