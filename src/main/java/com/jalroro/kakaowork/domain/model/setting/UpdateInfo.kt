/*
 * Update notice data: an exposure flag and the update time kept as a raw string.
 */
package com.jalroro.kakaowork.domain.model.setting

data class UpdateInfo(
    val exposure: Boolean,
    val updatedAt: String
)
