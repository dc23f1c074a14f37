/*
 * Carries each space's public key as AES-CBC ciphertext, with all keys sharing one IV. decrypt
 * takes the secret key bytes and returns a copy with plaintext keys, in the same order and with
 * the IV unchanged. An empty list yields an empty copy.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

data class SpacePublicKeysResp(
    @JsonProperty("space_public_keys") val publicKeys: List<SpacePublicKey>,
    @JsonProperty("iv") val iv: String
) : RTPayload, CipheredResponse {

    data class SpacePublicKey(
        @JsonProperty("space_id") val spaceId: Long,
        @JsonProperty("public_key") val publicKey: String
    )

    override fun decrypt(secret: ByteArray): RTPayload {
        val spacePublicKeys = mutableListOf<SpacePublicKey>()
        publicKeys.forEach { spacePublicKey ->

            val iv = iv.toDecoded()
            val encrypted = spacePublicKey.publicKey.toDecoded()
            // Init throws unless secret is a valid AES key length.
            val secretKeySpec = SecretKeySpec(secret, "AES")
            val ivParameterSpec = IvParameterSpec(iv)
            val decrypted = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
                doFinal(encrypted)
            }

            spacePublicKeys.add(
                SpacePublicKey(
                    spaceId = spacePublicKey.spaceId,
                    publicKey = String(decrypted)
                )
            )
        }
        return copy(
            publicKeys = spacePublicKeys
        )
    }
}
