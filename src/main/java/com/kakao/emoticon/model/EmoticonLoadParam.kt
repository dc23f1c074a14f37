package com.kakao.emoticon.model

import com.kakao.emoticon.cache.Key
import com.kakao.emoticon.net.EmoticonService

/**
 * What the loader needs for one emoticon: the cache folder (signature, changing with the item
 * version), the cache key, the key a view is bound to, and the resource URLs.
 */
class EmoticonLoadParam(param: EmoticonViewParam, val drawType: DrawType) {
    val emoticonType: ItemSubType = param.itemSubType
    val signature: String = "${param.itemId}_${param.itemVersion}"
    val emoticonId: Key = Key("${drawType.name.lowercase()}_${param.resourceId}")
    val key: String = "$signature/${emoticonId.value}"
    val isSoundCon: Boolean = emoticonType == ItemSubType.SOUND_WEBP
    val resourceUrl: String = "${EmoticonService.host}/${param.itemId}/${param.itemVersion}/${emoticonId.value}." +
        if (drawType == DrawType.THUMBNAIL) "png" else emoticonType.extension
    val soundUrl: String = "${EmoticonService.host}/${param.itemId}/${param.itemVersion}/sound_${param.resourceId}.mp3"
}
