/*
 * Jackson-mapped request body that sends user ids and department ids as single strings, together
 * with a favorite order type.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

data class EditFavoriteReq(
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("user_ids")
    val personalIds: String,
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("department_ids")
    val departmentIds: String,
    @JsonProperty("favorite_order_type")
    val favoriteOrderType: String,
)
