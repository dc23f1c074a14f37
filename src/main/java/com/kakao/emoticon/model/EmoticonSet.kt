package com.kakao.emoticon.model

/** One emoticon set the user holds: its item, title, kind and version, and how many emoticons it has. */
data class EmoticonSet(
    val itemId: String,
    val title: String,
    val itemSubType: ItemSubType,
    val itemVersion: Int,
    val count: Int,
) {
    /** Its emoticons, resources 1 to count. */
    val emoticons: List<EmoticonViewParam>
        get() = (1..count).map { EmoticonViewParam(itemId, itemSubType, itemVersion, it) }
}
