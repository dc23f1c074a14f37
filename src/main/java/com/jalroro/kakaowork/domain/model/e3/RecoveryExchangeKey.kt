/*
 * Pairs a user id with an exchange key string, as an immutable value.
 */
package com.jalroro.kakaowork.domain.model.e3

data class RecoveryExchangeKey(
    val userId: Long,
    val exchangeKey: String
)
