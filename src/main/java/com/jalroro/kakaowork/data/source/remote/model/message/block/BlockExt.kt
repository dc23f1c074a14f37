package com.jalroro.kakaowork.data.source.remote.model.message.block

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.node.ObjectNode
import com.jalroro.kakaowork.data.internal.NeroObjectMapper

/**
 * 서버가 보낸 블럭 JSON 을 Block 으로 읽습니다. type 을 모르는 블럭은 Block.Unknown 이 되고, Block 에 없는 키
 * (secret_version 등)는 건너뜁니다.
 */
fun toBlock(node: ObjectNode): Block =
    NeroObjectMapper.objectMapper.readerFor(Block::class.java).without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(node)

/**
 * 클릭 가능한 블럭인지 여부를 반환합니다.
 */
fun Block.isClickable(): Boolean = (this is Block.Normal.File || this is Block.Normal.Image || this is Block.Normal.Emoticon ||
        this is Block.Custom.ImageLink || this is Block.Custom.Section || this is Block.Custom.Button)

/**
 * 공유할 수 있는 블럭 타입인지 여부를 반환합니다.
 */
fun Block.isSharable(): Boolean = (this is Block.Normal.File || this is Block.Normal.Image || this is Block.Normal.ImageBundle ||
        this is Block.Custom.ImageLink || this is Block.Normal.Video)

/**
 * EMOTICON 블럭 타입을 카카오톡 스펙을 준수하도록 변환합니다.
 */
fun Block.Normal.Emoticon.toKakaoTalkJson(): String = "{\n\t\"item_id\": \"$id\",\n\t\"item_sub_type\": $subType,\n\t\"item_ver\": $ver,\n\t\"resource_id\": $resId\n}"
