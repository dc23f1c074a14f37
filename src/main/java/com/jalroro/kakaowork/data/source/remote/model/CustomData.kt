/*
 * Models custom payloads from remote data as a sealed Parcelable hierarchy with Info and Alert
 * branches, and Jackson annotations mapping snake_case JSON keys to Kotlin fields.
 */
package com.jalroro.kakaowork.data.source.remote.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

sealed interface CustomData : Parcelable {

    sealed interface Info : CustomData {

        @Parcelize
        data class MessageRead(
            @JsonProperty("message_id")
            val messageId: Long,
            @JsonProperty("conversation_id")
            val conversationId: Long
        ) : Info

        @Parcelize
        data class CalendarChanged(
            @JsonProperty("uuid")
            val uuid: String
        ) : Info

        /**
         * The JSON key user_id maps to requestUserId, so the Kotlin name differs from the key.
         */
        @Parcelize
        data class ReceiveCertifyRequest(
            @JsonProperty("encrypted_exchange_key")
            val encryptedExchangeKey: String,
            @JsonProperty("space_id")
            val spaceId: Long,
            @JsonProperty("request_id")
            val requestId: Long,
            @JsonProperty("user_id")
            val requestUserId: Long
        ) : Info


        /**
         * Has no fields, so one shared object instance stands for every occurrence.
         */
        @Parcelize
        object AccountKakaoTokenChanged : Info

        @Parcelize
        object AccountKakaoTokenDeleted : Info

    }

    sealed interface Alert : CustomData {

        @Parcelize
        data class TasksChanged(
            @JsonProperty("title")
            val title: Language,
            @JsonProperty("preview")
            val preview: Language
        ) : Alert
    }

    /**
     * Implements both Info and Alert, so this one object can stand wherever either branch is
     * expected.
     */
    @Parcelize
    object Unknown : Info, Alert

}
