/*
 * Jackson maps user_id and org_user_id onto nullable Longs and skips unknown response fields.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AgitUserIdResponse {
    @JsonProperty("user_id")
    var userId: Long? = null

    @JsonProperty("org_user_id")
    var orgUserId: Long? = null
}
