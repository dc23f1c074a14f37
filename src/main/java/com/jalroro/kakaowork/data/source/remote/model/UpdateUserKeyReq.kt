/*
 * Serialises a user-key update request as JSON with public_key, cipher_user_key and iv fields.
 * encrypt returns a copy in which only publicKey is encrypted, using AES built from the secret and
 * the decoded iv. cipherUserKey and iv pass through unchanged.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.security.AES

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

data class UpdateUserKeyReq(
    @JsonProperty("public_key") val publicKey: String,
    @JsonProperty("cipher_user_key") val cipherUserKey: String,
    @JsonProperty("iv") val iv: String,
) : RTPayload, CipheredRequest {
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    /**
     * copy leaves this instance intact, so encrypt should be applied once to the plain object;
     * calling it again on the result encrypts the already-encrypted key.
     */
    override fun encrypt(secret: ByteArray): RTPayload = copy(
        publicKey = AES(secret, iv.toDecoded()).encrypt(publicKey.toByteArray(Charsets.UTF_8))
            .toEncodedString()
    )
}
