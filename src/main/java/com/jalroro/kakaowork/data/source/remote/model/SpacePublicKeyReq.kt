package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 스페이스 공개키 요청 Model.
 *
 * @property spaceIds 공개키를 요청할 스페이스 ID 목록
 */
data class SpacePublicKeyReq(
    @JsonProperty("space_ids") val spaceIds: List<Long>
) : RTPayload
