/*
 * Keeps a user's check-in flag, location, status and their expiry times as a local record copied
 * from the remote work status model.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.profile.WorkStatusDto

data class WorkStatusEntity(
    val userId: Long,
    val checkIn: Boolean,
    val location: String?,
    val status: String?,
    val checkInExpireTime: Int?,
    val statusExpireTime: Int?
) {
    companion object {
        /**
         * Copies all six fields unchanged. Nullable values stay null and expiry times are not
         * converted.
         */
        fun from(dto: WorkStatusDto) = WorkStatusEntity(
            userId = dto.userId,
            checkIn = dto.checkIn,
            location = dto.location,
            status = dto.status,
            checkInExpireTime = dto.checkInExpireTime,
            statusExpireTime = dto.statusExpireTime
        )
    }
}
