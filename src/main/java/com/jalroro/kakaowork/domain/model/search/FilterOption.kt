package com.jalroro.kakaowork.domain.model.search

import l.f0.j_2

/**
 * Every field has a default: no picks, dateRange j_2.e, mySpaceOnly false.
 */
data class FilterOption(
    val picks: List<FilterPick> = listOf(),
    val dateRange: j_2 = j_2.e,
    val mySpaceOnly: Boolean = false
)
