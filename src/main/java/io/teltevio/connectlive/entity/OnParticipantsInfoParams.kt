package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

/**
 * Params of a participants-info notification: either the full list of participants with their
 * streams, or the participants and streams that entered, left, were added, updated or removed.
 */
data class OnParticipantsInfoParams(
    @SerializedName("change") val change: Change,
) {
    data class Change(
        @SerializedName("fullData") val fullData: List<Participant>?,
        @SerializedName("participantsEnter") val participantsEnter: List<String>?,
        @SerializedName("participantsLeave") val participantsLeave: List<String>?,
        @SerializedName("streamsAdded") val streamsAdded: List<Stream>?,
        @SerializedName("streamsUpdated") val streamsUpdated: List<Stream>?,
        @SerializedName("streamsRemoved") val streamsRemoved: List<Stream>?,
    )

    data class Participant(
        @SerializedName("participantId") val participantId: String,
        @SerializedName("streams") val streams: List<Stream>?,
    )

    data class Stream(
        @SerializedName("participantId") val participantId: String,
        @SerializedName("streamId") val streamId: Int,
        @SerializedName("media") val media: String,
        @SerializedName("extraValue") val extraValue: String?,
        @SerializedName("property") val property: Property,
    ) {
        val isMediaVideo: Boolean get() = media == "video"
        val isMediaAudio: Boolean get() = media == "audio"
    }

    /** sort is "<weight> <mode>", as [Sort] is sent. */
    data class Property(
        @SerializedName("sort") val sort: String?,
    )
}
