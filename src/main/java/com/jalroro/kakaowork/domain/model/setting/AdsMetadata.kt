/*
 * Pairs a position category code with a responsibility category code.
 */
package com.jalroro.kakaowork.domain.model.setting

data class AdsMetadata(
    val positionCategoryCode: String,
    val responsibilityCategoryCode: String,
)
