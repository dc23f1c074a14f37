/*
 * Builds the translation request body from a message list and a target language. The encrypt
 * method produces a copy in which each message text is AES-CBC ciphertext, turned into a string by
 * toEncodedString.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.common.util.toEncodedString
import com.jalroro.kakaowork.data.security.toIV
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

data class TranslateReq(
    @param:JsonProperty("messages") val messages: List<TranslateMsgReqDto>,
    @param:JsonProperty("target_lang") val targetLang: String,
) : RTPayload,
    CipheredRequest {
    /**
     * Returns a new request and leaves this one unchanged. Messages with null text stay null. A
     * new cipher is built for each message because each one uses its own IV.
     */
    override fun encrypt(secret: ByteArray): RTPayload =
        copy(messages = messages.map { msg ->
            msg.copy(text = msg.text?.let {
                // The IV is derived from the message's request id
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    SecretKeySpec(secret, "AES"),
                    IvParameterSpec(msg.requestId.toIV())
                )
                cipher.doFinal(it.toByteArray()).toEncodedString()
            })
        })
}
