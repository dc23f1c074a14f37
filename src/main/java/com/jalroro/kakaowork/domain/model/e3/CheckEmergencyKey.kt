/*
 * Pairs a user ID with whether that user has an emergency key.
 */
package com.jalroro.kakaowork.domain.model.e3

data class CheckEmergencyKey(
    val hasEmergencyKey: Boolean,
    val userId: Long,
)
