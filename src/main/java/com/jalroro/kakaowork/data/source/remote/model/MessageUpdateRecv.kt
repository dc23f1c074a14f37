/*
 * Jackson-mapped RTPayload carrying one updated MessageDto; decrypt returns a copy holding the
 * decrypted message, typed as Any.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class MessageUpdateRecv(
    @JsonProperty("message")
    val message: MessageDto
): RTPayload, DecryptAble {
    override fun decrypt(mySecretGarden: MySecretGarden): Any {
        return copy(message = message.decrypt(mySecretGarden))
    }
}
