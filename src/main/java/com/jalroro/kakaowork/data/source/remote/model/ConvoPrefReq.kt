/*
 * Describes conversation preference values as nullable fields that all default to null, so an
 * instance can be built with any subset of them.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo

data class ConvoPrefReq(
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("allow_invite") val allowInvite: Boolean? = null,
    @JsonProperty("host_user_id") val hostUerId: Long? = null,
    @JsonProperty("retention_period") val retentionPeriod: Long? = null,
    @JsonProperty("retention_max_period") val retentionMaxPeriod: Long? = null,
    @JsonProperty("type") val type: String? = null,
    @JsonProperty("agit") val agit: List<AgitInfo>? = null
)
