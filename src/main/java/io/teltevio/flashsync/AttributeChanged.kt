/*
 * Event data marked by @EventType as AttributeChanged, holding sid, path and an object map from
 * same-named JSON keys.
 */
package io.teltevio.flashsync

import com.google.gson.annotations.SerializedName

@EventType("AttributeChanged")
data class AttributeChanged(
    @SerializedName("sid") private val sid: String,
    @SerializedName("path") private val path: String,
    @SerializedName("object") private val value: Map<String, Any?>
) : EventData
