/*
 * Jackson binds the JSON keys position_category_code and responsibility_category_code into two
 * non-null String codes.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AdsMetadataResp(
    @JsonProperty("position_category_code")
    val positionCategoryCode: String,
    @JsonProperty("responsibility_category_code")
    val responsibilityCategoryCode: String,
)
