/*
 * Jackson maps a space's colour and branding JSON onto this class: the colour code and tone, a
 * nested ColorSetDto, and the id, teltevioOrgId, logo URL and name.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.ColorSetDto

data class SpaceColorDto(
    @JsonProperty("color_code")
    val colorCode: String,
    @JsonProperty("color_set")
    val colorSet: ColorSetDto,
    @JsonProperty("color_tone")
    val colorTone: String,
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("teltevio_org_id")
    val teltevioOrgId: Long,
    @JsonProperty("logo_url")
    val logoUrl: String,
    @JsonProperty("name")
    val name: String,
)
