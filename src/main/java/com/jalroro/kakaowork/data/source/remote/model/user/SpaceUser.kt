/*
 * Bundles a user with its space, an optional work status and a schedule flag for list rows. Its
 * DiffUtil callback matches rows by user id.
 */
package com.jalroro.kakaowork.data.source.remote.model.user

import androidx.recyclerview.widget.DiffUtil
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.domain.usecase.user.ProfileWorkStatusType

data class SpaceUser(
    val user: User,
    val space: SpaceDto,
    val profileWorkStatusType: ProfileWorkStatusType?,
    val enableSchedule: Boolean
) {
    /**
     * Declared in the body, so equals leaves them out and compares only the four constructor
     * values.
     */
    val userId = user.id
    val spaceId = space.id

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<SpaceUser>() {
            // A changed space or status keeps the row's identity and is caught only by the full
            // equality in areContentsTheSame.
            override fun areItemsTheSame(oldItem: SpaceUser, newItem: SpaceUser): Boolean = oldItem.userId == newItem.userId
            override fun areContentsTheSame(oldItem: SpaceUser, newItem: SpaceUser): Boolean = oldItem == newItem
        }
    }
}
