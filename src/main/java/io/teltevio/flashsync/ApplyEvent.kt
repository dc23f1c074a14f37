/*
 * Carries an apply event as InstructionData; each field maps to the JSON key its @SerializedName
 * names.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

data class ApplyEvent(
    @SerializedName("sid") private val sid: String,
    @SerializedName("path") private val path: String,
    @SerializedName("event") private val event: String,
    @SerializedName("code") val code: Int,
    @SerializedName("description") private val description: String,
    @SerializedName("expire") val expire: Long,
    @SerializedName("object") val value: Map<String, Any?>?
) : InstructionData
