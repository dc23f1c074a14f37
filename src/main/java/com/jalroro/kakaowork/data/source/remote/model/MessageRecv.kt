/*
 * Jackson-mapped payload pairing one MessageDto with a notification flag, used as an RTPayload and
 * a DecryptAble.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class MessageRecv(
    @JsonProperty("is_notification")
    val isNotification: Boolean,
    @JsonProperty("message")
    val message: MessageDto
) : RTPayload, DecryptAble {
    override fun decrypt(mySecretGarden: MySecretGarden): Any {
        // Returns a new copy with only the message decrypted; isNotification carries over as read.
        return copy(message = message.decrypt(mySecretGarden))
    }
}
