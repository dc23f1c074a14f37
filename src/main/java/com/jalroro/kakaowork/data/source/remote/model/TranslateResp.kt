/*
 * Holds the translation response. The decrypt method returns a copy in which each message without
 * an error code has its text decrypted with AES-CBC, using the same key and request-id IV scheme
 * as TranslateReq.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toDecoded
import com.jalroro.kakaowork.data.security.toIV
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

data class TranslateResp(
    @param:JsonProperty("messages") val messages: List<TranslateMessageDto>,
) : RTPayload,
    CipheredResponse {
    /**
     * The decryption secret and each requestId must match the ones used for encryption, or doFinal
     * fails or yields wrong text.
     */
    override fun decrypt(secret: ByteArray): RTPayload =
        copy(messages = messages.map { msg ->
            // Only messages without an error code carry encrypted text
            if (msg.errorCode.isNullOrBlank()) {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(secret, "AES"),
                    IvParameterSpec(msg.requestId.toIV())
                )
                // Null text is decoded as an empty string. The decrypted bytes become the text
                // through Kotlin's UTF-8 String constructor.
                msg.copy(
                    text = String(
                        cipher.doFinal((msg.text ?: "").toDecoded())
                    )
                )
            } else {
                // Messages that carry an error code are passed through unchanged.
                msg
            }
        })
}
