/*
 * Chat topic entry: a text string with its integer index, from JSON.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

data class Chat(
    @SerializedName("text") val text: String,
    @SerializedName("index") val index: Int
) : TopicType
