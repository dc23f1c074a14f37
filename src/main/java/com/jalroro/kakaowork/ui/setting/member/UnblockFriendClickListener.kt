package com.jalroro.kakaowork.ui.setting.member

import android.content.DialogInterface

// Re-adds the blocked user as a friend in the event's space once the unblock is confirmed.
class UnblockFriendClickListener(
    private val activity: BlockFriendSettingActivity,
    private val event: BlockFriendUiEvent
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The activity builds this listener only for UnBlock events; any other event makes this
        // cast throw.
        val unBlock = event as BlockFriendUiEvent.UnBlock
        activity.viewModel.addFriend(unBlock.userId, unBlock.spaceId)
    }
}
