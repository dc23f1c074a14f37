/*
 * Holds a user reference as only an id and a name, bound to Jackson keys.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SimpleUserEntity(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String
)
