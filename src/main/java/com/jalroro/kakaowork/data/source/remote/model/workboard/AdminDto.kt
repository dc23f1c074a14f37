/*
 * Holds one admin record read through Jackson: each property is bound to an explicit JSON key, and
 * only the two timestamp fields are nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class AdminDto(

    @JsonProperty("id")
    val id: Long,

    @JsonProperty("space_id")
    val spaceId: Long,

    @JsonProperty("user_id")
    val userId: Long,

    @JsonProperty("role_type")
    val roleType: String,

    @JsonProperty("enabled")
    val enabled: Boolean,

    @JsonProperty("created_at")
    val createdAt: Long?,

    @JsonProperty("update_at")
    val updatedAt: Long?,
)
