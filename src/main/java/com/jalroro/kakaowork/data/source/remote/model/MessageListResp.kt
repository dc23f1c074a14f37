/*
 * Page of messages plus a nullable cursor, read from JSON; decrypt returns a copy in which every
 * message is decrypted with the given MySecretGarden.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class MessageListResp(
    @JsonProperty("messages")
    val messageList: List<MessageDto>,
    @JsonProperty("cursor")
    val cursor: String?
) : DecryptAble {
    override fun decrypt(mySecretGarden: MySecretGarden): Any {
        // The copy keeps the cursor, and this instance and its list stay unchanged.
        return this.copy(
            messageList = messageList.map { messageDto ->
                messageDto.decrypt(mySecretGarden)
            }
        )
    }
}
