package com.jalroro.kakaowork.domain.model.search

/**
 * Every field has a default: no picks, dateRange LongRange.EMPTY, mySpaceOnly false.
 */
data class FilterOption(
    val picks: List<FilterPick> = listOf(),
    val dateRange: LongRange = LongRange.EMPTY,
    val mySpaceOnly: Boolean = false
)
