/*
 * Carries users' public keys in encrypted form, plus one iv for all of them, and turns them into a
 * decrypted copy through decrypt.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

data class GetPublicKeyResp(
    @JsonProperty("user_public_keys") val publicKeys: List<UserPublicKeyDto>?,
    @JsonProperty("iv") val iv: String
) : RTPayload, CipheredResponse {
    /**
     * Each non-null key is decoded, decrypted with AES in CBC mode using the given secret and the
     * shared decoded iv, then read as UTF-8; a null list or null key passes through unchanged.
     */
    override fun decrypt(secret: ByteArray): RTPayload =
        copy(
            publicKeys = publicKeys?.map { dto ->
                dto.copy(
                    publicKey = dto.publicKey?.let { publicKey ->
                        val ivSpec = IvParameterSpec(iv.toDecoded())
                        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), ivSpec)
                        cipher.doFinal(publicKey.toDecoded()).toString(Charsets.UTF_8)
                    }
                )
            }
        )
}
