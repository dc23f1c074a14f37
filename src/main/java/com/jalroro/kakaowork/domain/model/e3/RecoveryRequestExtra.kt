/*
 * Carries a list of user ids plus one representative string, nothing more.
 */
package com.jalroro.kakaowork.domain.model.e3

data class RecoveryRequestExtra(
    val totalUserIds: List<Long>,
    val representative: String
)
