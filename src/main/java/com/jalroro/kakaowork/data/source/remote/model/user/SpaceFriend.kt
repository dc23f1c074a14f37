/*
 * Pairs a friend response with its space and an external-conversation flag for list display. A
 * DiffUtil callback compares rows by the friend's user id.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import androidx.recyclerview.widget.DiffUtil
import com.jalroro.kakaowork.data.source.remote.model.FriendResp
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto

data class SpaceFriend(
    val friend: FriendResp,
    val space: SpaceDto,
    val enableExternalConversation: Boolean
) {
    /**
     * These body properties are outside the generated equals, so equality compares only friend,
     * space and the flag.
     */
    val userId = friend.user.id
    val spaceId = space.id
    /**
     * User.from runs once for each instance, when it is built.
     */
    val user = User.from(friend.user)

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<SpaceFriend>() {
            // Only userId is compared, so one user shown under two spaces counts as the same item.
            override fun areItemsTheSame(oldItem: SpaceFriend, newItem: SpaceFriend): Boolean = oldItem.userId == newItem.userId
            override fun areContentsTheSame(oldItem: SpaceFriend, newItem: SpaceFriend): Boolean = oldItem == newItem
        }
    }
}
