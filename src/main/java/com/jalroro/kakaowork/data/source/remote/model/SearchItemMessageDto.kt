/*
 * Models a message search hit deserialized by Jackson, and decrypt returns a copy with plaintext
 * text. The conversation secret from MySecretGarden serves as the AES key and the request id
 * yields the CBC IV. secretVersion decides whether decryption happens at all.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.di.MySecretGarden
import com.jalroro.kakaowork.data.security.toIV
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

data class SearchItemMessageDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("conversation_id") val convoId: Long,
    @JsonProperty("conversation_display_name") val convoDisplayName: String,
    @JsonProperty("inserted_time") val insertedTime: Long,
    @JsonProperty("text") val text: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("user_id") val userId: Long,
    @JsonProperty("user_display_name") val userDisplayName: String,
    @JsonProperty("conversation_type") val conversationType: String,
    @JsonProperty("request_id") val requestId: String?,
    @JsonProperty("secret_version") val secretVersion: Int = 1,
) : SearchItemDto {

    @Throws(InterruptedException::class)
    fun decrypt(mySecretGarden: MySecretGarden): SearchItemMessageDto {
        // Fetched before the version check, so even unencrypted messages look up the conversation
        // secret.
        val secret = mySecretGarden.getConvoSecret(convoId, null)

        return copy(
            text = if (secretVersion > 0) {
                // An encrypted message without a request id has no IV, so its text is dropped
                if (!requestId.isNullOrBlank()) {
                    val iv = requestId.toIV()
                    val input = text.toDecoded()
                    // A fresh Cipher is built on each call; doFinal throws if the key, IV or
                    // padding do not match the ciphertext.
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(iv))
                    String(cipher.doFinal(input), Charsets.UTF_8)
                } else {
                    ""
                }
            } else {
                // A secretVersion of zero or below means the text arrives as plaintext and is kept
                // as is.
                text
            }
        )
    }
}
