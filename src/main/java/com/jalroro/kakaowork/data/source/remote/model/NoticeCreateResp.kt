/*
 * Holds a notice-creation response, a code string and one MessageDto, and can decrypt that message
 * with MySecretGarden.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class NoticeCreateResp(
    @JsonProperty("code") val code: String,
    @JsonProperty("message") val message: MessageDto,
) : DecryptAble {
    /**
     * Returns a copy in which only the message is decrypted, and the code is kept as received.
     */
    override fun decrypt(mySecretGarden: MySecretGarden): Any = copy(message = message.decrypt(mySecretGarden))
}
