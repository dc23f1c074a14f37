/*
 * Payload with an optional message that yields a decrypted copy through MySecretGarden.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class RecentNoticeRecv(
    @JsonProperty("message") val message: MessageDto?
) : RTPayload, DecryptAble {
    /**
     * Returns a data-class copy, so this instance is left unchanged; a null message stays null and
     * decrypt is skipped.
     */
    override fun decrypt(mySecretGarden: MySecretGarden): Any =
        this.copy(
            message = message?.decrypt(mySecretGarden)
        )
}
