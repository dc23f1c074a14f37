/*
 * Holds one update message whose fields Gson fills from the JSON keys named in each SerializedName
 * annotation.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

/**
 * Only path, from, changes (JSON key "object") and object2 are public.
 */
data class UpdateData(
    @SerializedName("sid") private val sid: String,
    @SerializedName("path") val path: String,
    @SerializedName("event") private val event: String,
    @SerializedName("code") private val code: Int,
    @SerializedName("from") val from: String,
    @SerializedName("description") private val description: String,
    @SerializedName("object") val changes: Changes,
    @SerializedName("object2") val object2: Map<String, Any>
) : InstructionData {}
