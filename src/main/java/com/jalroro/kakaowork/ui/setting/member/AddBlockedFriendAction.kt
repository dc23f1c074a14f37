package com.jalroro.kakaowork.ui.setting.member

import timber.log.Timber

class AddBlockedFriendAction(
    private val model: BlockFriendSettingViewModel,
    private val userId: Long,
    private val spaceId: Long
) {

    suspend operator fun invoke() {
        try {
            // The repository takes the friend's space before the friend's id.
            model.friendRepository.addFriend(model.foregroundAccountId, spaceId, userId)
        } catch (e: Throwable) {
            // Failures are only logged, and the refresh emit below is skipped.
            Timber.w(e)
            return
        }

        // 요청이 성공하면 목록을 다시 요청합니다.
        model._refresh.emit(Unit)
    }
}
