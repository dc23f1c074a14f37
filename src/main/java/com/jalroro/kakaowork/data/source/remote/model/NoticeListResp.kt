/*
 * Holds one page of notice messages and a nullable cursor, and can decrypt every message with
 * MySecretGarden.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class NoticeListResp(
    @JsonProperty("messages") val items: List<MessageDto>,
    @JsonProperty("cursor") val cursor: String?,
) : DecryptAble {
    /**
     * Decrypts each item in order into a new list, copying the cursor unchanged; an empty list
     * stays empty.
     */
    override fun decrypt(mySecretGarden: MySecretGarden): Any =
        copy(items = items.map { it.decrypt(mySecretGarden) })
}
