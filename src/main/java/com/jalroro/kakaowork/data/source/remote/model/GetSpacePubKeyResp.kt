/*
 * Holds an encrypted space public key and its iv, and can decrypt them into a new instance.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.security.AES

data class GetSpacePubKeyResp(
    @JsonProperty("space_public_key") val publicKey: String?,
    @JsonProperty("iv") val iv: String,
) : RTPayload, CipheredResponse {
    /**
     * A null key stays null; otherwise the key is decoded, decrypted by AES built from the secret
     * and the decoded iv, and read as UTF-8.
     */
    override fun decrypt(secret: ByteArray): RTPayload {
        return GetSpacePubKeyResp(
            publicKey =
            publicKey?.let {
                AES(secret, iv.toDecoded()).decrypt(publicKey.toDecoded()).toString(Charsets.UTF_8)
            },
            iv = iv
        )
    }
}
