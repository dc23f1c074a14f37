/*
 * Pairs a string with a filter option, string first, as a two-argument suspend transform.
 */
package com.jalroro.kakaowork.ui.search.result

import com.jalroro.kakaowork.ui.search.item.FilterOption

internal class ResultPairCombiner : suspend (String, FilterOption) -> Pair<String, FilterOption> {
    override suspend fun invoke(t: String, r: FilterOption): Pair<String, FilterOption> = t to r
}
