/*
 * Jackson-mapped response holding a code string and one MessageDto; decrypt yields a copy with the
 * same code and the message decrypted.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class MessageResp(
    @JsonProperty("code")
    val code: String,
    @JsonProperty("message")
    val message: MessageDto
) : DecryptAble {
    override fun decrypt(mySecretGarden: MySecretGarden): Any {
        return copy(message = message.decrypt(mySecretGarden))
    }
}
