/*
 * Jackson-mapped response with a code and the JSON "messages" array as messageList, decryptable as
 * a whole.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class MessageSyncResp(
    @JsonProperty("code")
    val code: String,
    @JsonProperty("messages")
    val messageList: List<MessageDto>
) : DecryptAble {
    override fun decrypt(mySecretGarden: MySecretGarden): Any {
        // Each MessageDto is decrypted in order; an empty list yields a copy with an empty list.
        return copy(messageList = messageList.map {
            it.decrypt(mySecretGarden)
        })
    }
}
