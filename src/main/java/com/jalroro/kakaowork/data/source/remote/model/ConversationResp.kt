/*
 * Wraps the single conversation found under the JSON key "conversation"; decrypting returns a new
 * copy whose conversation has been decrypted.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.di.DecryptAble
import com.jalroro.kakaowork.data.di.MySecretGarden

data class ConversationResp(
    @JsonProperty("conversation") val conversation: ConversationDto
) : DecryptAble {
    /**
     * The receiver stays unchanged; only the returned copy holds the decrypted conversation.
     */
    override fun decrypt(mySecretGarden: MySecretGarden) =
        copy(conversation = conversation.decrypt(mySecretGarden))
}
