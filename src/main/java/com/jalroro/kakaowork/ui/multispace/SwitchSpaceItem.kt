/*
 * SwitchSpaceItem bundles a stored identification, its remote space, an activation flag, a
 * badge-count flow and a last-activation time into one list row. Its diff callback lets a list
 * adapter tell which rows were kept, added or removed, and which kept rows need rebinding.
 */
package com.jalroro.kakaowork.ui.multispace

import androidx.recyclerview.widget.DiffUtil

import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto

import kotlinx.coroutines.flow.Flow

data class SwitchSpaceItem(
    val identification: IdentificationEntity,
    val space: SpaceDto,
    val isActivated: Boolean,
    val badgeCountFlow: Flow<Int>,
    val lastActivatedAt: Long,
) {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<SwitchSpaceItem>() {
            override fun areItemsTheSame(
                oldItem: SwitchSpaceItem,
                newItem: SwitchSpaceItem
            ): Boolean {
                // Rows count as the same only when their identifications are equal and their
                // spaceId and accountId also match, so a changed account or space is handled as a
                // removal plus an insertion.
                return (
                    oldItem.identification == newItem.identification
                        && oldItem.identification.spaceId == newItem.identification.spaceId
                        && oldItem.identification.accountId == newItem.identification.accountId
                    )
            }

            override fun areContentsTheSame(
                oldItem: SwitchSpaceItem,
                newItem: SwitchSpaceItem
            ): Boolean {
                // Data-class equality compares all five constructor properties, so a change in
                // isActivated or lastActivatedAt makes the adapter rebind the row.
                return oldItem == newItem
            }
        }
    }
}
