/*
 * Pairs a verification type and an identifying value with its token string.
 */
package com.jalroro.kakaowork.domain.model.account

data class VerificationToken(
        val type: VerificationType,
        val identificationValue: String,
        val token: String
)
