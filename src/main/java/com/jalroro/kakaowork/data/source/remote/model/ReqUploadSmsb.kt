/*
 * Upload request whose encrypt returns a copy in which smsb and key are each AES-encrypted with
 * the given secret and a 16-byte IV, while iv is left unchanged.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.security.AES

data class ReqUploadSmsb(
    @JsonProperty("master_secret_backup")
    val smsb: String,
    @JsonProperty("key")
    val key: String,
    @JsonProperty("iv")
    val iv: String
) : RTPayload, CipheredRequest {
    override fun encrypt(secret: ByteArray): RTPayload {
        // copyOfRange throws if the decoded IV has fewer than 16 bytes, and a longer IV is cut to
        // its first 16.
        val copied_iv: ByteArray = iv.toDecoded().copyOfRange(0, 16)

        return copy(
            smsb = AES(secret, copied_iv)
                .encrypt(smsb.toByteArray())
                .toEncodedString(),
            key = AES(secret, copied_iv)
                .encrypt(key.toByteArray())
                .toEncodedString()
        )
    }
}
