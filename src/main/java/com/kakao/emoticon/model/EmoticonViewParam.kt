package com.kakao.emoticon.model

import org.json.JSONObject

/**
 * One emoticon as a message carries it: the item (emoticon set) id, its sub type and version, and
 * the resource (the emoticon within the set).
 */
data class EmoticonViewParam(
    val itemId: String,
    val itemSubType: ItemSubType,
    val itemVersion: Int,
    val resourceId: Int
) {
    companion object {
        /** Reads the message's emoticon JSON; null when it is missing or not an emoticon. */
        @JvmStatic
        fun get(json: String?): EmoticonViewParam? = runCatching {
            val obj = JSONObject(json!!)
            EmoticonViewParam(
                itemId = obj.getString("item_id"),
                itemSubType = ItemSubType.from(obj.optInt("item_sub_type")),
                itemVersion = obj.optInt("item_ver"),
                resourceId = obj.getInt("resource_id")
            )
        }.getOrNull()
    }
}
