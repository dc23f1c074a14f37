/*
 * Renders an EmoticonBlock as a JSON object string, with id quoted and the three numbers written
 * bare.
 */
package com.jalroro.kakaowork.domain.model.message.block.normal

fun EmoticonBlock.toKakaoTalkJson() =
    """
    {
    	"item_id": "$id",
    	"item_sub_type": $subType,
    	"item_ver": $ver,
    	"resource_id": $resId
    }
    """.trimIndent()
