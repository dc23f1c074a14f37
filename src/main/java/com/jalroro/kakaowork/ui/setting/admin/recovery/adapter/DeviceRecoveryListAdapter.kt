/*
 * Tells Paging how to compare recovery requests. Two items count as the same row when their `id`
 * values match, and that row is redrawn when `==` reports a difference.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery.adapter

import androidx.recyclerview.widget.DiffUtil
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto

val diffCallback  = object: DiffUtil.ItemCallback<DeviceRecoveryRequestDto>() {
    override fun areItemsTheSame(oldItem: DeviceRecoveryRequestDto, newItem: DeviceRecoveryRequestDto): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DeviceRecoveryRequestDto, newItem: DeviceRecoveryRequestDto): Boolean =
        oldItem == newItem
}
