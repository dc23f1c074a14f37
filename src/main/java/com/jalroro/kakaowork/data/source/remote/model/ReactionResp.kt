/*
 * Holds a reaction reply's code and message, and can produce a decrypted copy.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class ReactionResp(
    @JsonProperty("code")
    val code: String,
    @JsonProperty("message")
    val message: MessageDto
) : DecryptAble {
    /**
     * Only the message is decrypted; code carries over unchanged.
     */
    override fun decrypt(mySecretGarden: MySecretGarden) =
        copy(message = message.decrypt(mySecretGarden))
}
