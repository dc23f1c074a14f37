/*
 * Jackson model for one user search hit. Each property binds to its snake_case JSON key, and only
 * imageUrl, title and subtitle are nullable, defaulting to null.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Implementing SearchItemDto lets SearchObjDto build this class as its item when doc_type is
 * "user".
 */
data class SearchItemUserDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("space_id")
    val spaceId: Long,
    @JsonProperty("image_url")
    val imageUrl: String? = null,
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("subtitle")
    val subtitle: String? = null,
    @JsonProperty("status")
    val status: String,
    @JsonProperty("sub_orgs_count")
    val subOrgsCount: Long,
) : SearchItemDto
