/*
 * Identifies a user's device; empty() gives zero IDs, a blank UUID and platform "unknown".
 */
package com.jalroro.kakaowork.domain.model.e3

data class Device(
    val id: Long,
    val userId: Long,
    val uuid: String,
    val platform: String,
) {
    companion object {
        fun empty(): Device {
            return Device(0L, 0L, "", "unknown")
        }
    }
}
