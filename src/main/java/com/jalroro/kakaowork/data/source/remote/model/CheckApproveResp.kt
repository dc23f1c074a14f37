/*
 * Reads the is_approved flag of an approval check reply as a Boolean.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckApproveResp(
    @JsonProperty("is_approved")
    val isApproved: Boolean
)
