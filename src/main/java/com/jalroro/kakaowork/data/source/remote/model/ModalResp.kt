/*
 * Wraps one ModalDto, read from the JSON key "modal".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ModalResp(
    @JsonProperty("modal") val dto: ModalDto,
)
