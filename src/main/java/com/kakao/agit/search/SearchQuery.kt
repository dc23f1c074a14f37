package com.kakao.agit.search

/**
 * One page of a search request: the text, the page size and number, and whether the filter narrows it (its switch
 * is shown and on), with the filter's hint naming what it narrows to.
 */
class SearchQuery(
    @JvmField val query: String,
    @JvmField val size: Int,
    @JvmField val page: Int,
    @JvmField val filtered: Boolean,
    @JvmField val filterHint: String?,
)

object SearchRequestFactory {
    /** The filter applies only while its switch is both shown and on; an off or hidden filter sends no hint. */
    @JvmStatic
    fun create(query: String?, size: Int, page: Int, switchVisible: Boolean, switchOn: Boolean, hint: String?): SearchQuery {
        val filtered = switchVisible && switchOn
        return SearchQuery(query.orEmpty(), size, page, filtered, if (filtered) hint else null)
    }
}
