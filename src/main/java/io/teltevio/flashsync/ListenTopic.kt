/*
 * Decoded ListenTopic payload; its JSON "object" field maps to value, which
 * InstructionDeserializer types as TopicInfo or Chat.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

data class ListenTopic<T: TopicType>(
    @SerializedName("sid") var sid: String,
    @SerializedName("path") var path: String,
    @SerializedName("from") var from: String,
    @SerializedName("object") var value: T
) : InstructionData
