/*
 * Pairs a verification token with the type and identification value it verifies.
 */
package com.jalroro.kakaowork.data.source.remote.model.account

data class VerificationToken(
    val type: VerificationType,
    val identificationValue: String,
    val token: String,
) {
    /**
     * Ignores token, so a refreshed token for the same target still matches.
     */
    fun isSameItem(other: VerificationToken): Boolean {
        return this.type == other.type && this.identificationValue == other.identificationValue
    }
}
