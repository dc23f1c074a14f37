/*
 * Models the JSON bodies that the API interfaces post. Gson writes each field under its
 * @SerializedName key, private fields included, so the Kotlin property names never reach the wire.
 * The sealed parent only groups these body types.
 */
package io.teltevio.videoroomkit.api

import com.google.gson.annotations.SerializedName

sealed class Request {
    data class Participant(
        @SerializedName("pid")
        private val channelId: String?,
        @SerializedName("audio")
        private val audio: Boolean?,
        @SerializedName("video")
        private val video: Boolean?
    ) : Request()

    data class DisplayName(
        @SerializedName("display_name")
        private val displayName: String?
    ) : Request()

    data class SetMeetingTitle(
        @SerializedName("meeting_title")
        private val title: String
    ) : Request()

    /**
     * Unlike most bodies here, its fields are public and readable by callers, as is
     * RefreshMeetingToken's token.
     */
    data class PasswordMeta(
        @SerializedName("nonce")
        val nonce: String,
        @SerializedName("hash")
        val hash: String
    ) : Request()

    data class Password(
        @SerializedName("meeting_password")
        private val meetingPassword: String?
    ) : Request()

    data class Action(
        @SerializedName("action")
        private val action: String
    ) : Request()

    /**
     * type defaults to screen, so a caller can pass just the pid, and both keys are always set.
     */
    data class ScreenShare(
        @SerializedName("pid")
        private val pid: String,
        @SerializedName("type")
        private val type: String = "screen"
    ) : Request()

    data class Emoji(
        @SerializedName("reaction")
        private val reaction: String
    ) : Request()

    data class BookingStatus(
        @SerializedName("status")
        private val status: String
    ) : Request()

    /**
     * meetingId may be null, but handoverCode and referer must be given.
     */
    data class IssueMeetingToken(
        @SerializedName("meeting_id")
        private val meetingId: String?,
        @SerializedName("handover_code")
        private val handoverCode: String,
        @SerializedName("referer")
        private val referer: String
    ) : Request()

    data class RefreshMeetingToken(
        @SerializedName("meeting_access_token")
        val meetingAccessToken: String
    ) : Request()

}
