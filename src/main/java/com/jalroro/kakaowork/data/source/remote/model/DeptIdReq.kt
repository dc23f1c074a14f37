/*
 * Jackson request body holding a single id, written under the JSON key "id".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeptIdReq (
    @JsonProperty("id") val id: String
)
