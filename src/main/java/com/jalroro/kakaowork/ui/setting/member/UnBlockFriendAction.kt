/*
 * Unblocks one user for the foreground account through the repository; any failure propagates to
 * the caller.
 */
package com.jalroro.kakaowork.ui.setting.member

class UnBlockFriendAction(
    private val model: BlockFriendSettingViewModel,
    private val userId: Long
) {
    suspend operator fun invoke() {
        model.friendRepository.unBlockFriend(
            accountId = model.foregroundAccountId,
            userId = userId
        )
    }

}
