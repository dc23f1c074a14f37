/*
 * Jackson-mapped user reference: a numeric id and a name, both non-null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BlockSimpleUserDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String
)
