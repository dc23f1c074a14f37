/*
 * Wraps the message returned after sending. decrypt returns a copy whose message is decrypted with
 * the given MySecretGarden.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class SendMessageResp(
    @JsonProperty("message")
    val message: MessageDto
) : RTPayload, DecryptAble {
    override fun decrypt(mySecretGarden: MySecretGarden): Any {
        return copy(message = message.decrypt(mySecretGarden))
    }
}
