/*
 * Groups search results under string keys, each Entry holding a count, cursor, hits, highlights
 * and top-counted items. Each highlight ties keywords to a field hint parsed from its string form.
 */
package com.jalroro.kakaowork.domain.model.search

data class SearchResult(
    val result: Map<String, Entry>
) {

    companion object {
        /**
         * Zero-count entry with a null cursor and empty lists, usable as a default.
         */
        val EMPTY = Entry(0, SearchCursor(0, null), listOf(), listOf(), emptyList())
    }

    data class Entry(
        val count: Int,
        val cursor: SearchCursor,
        val items: List<SearchItem>,
        val highlights: List<Highlight>,
        val topCountedItem: List<SearchItem>,
    )

    data class Highlight(
        val hint: HighlightHint,
        val keywords: List<String>
    )

    enum class HighlightHint(val hint: String) {
        NAME("name"),
        DISPLAY_NAME("display_name"),
        TEXT("text"),
        SUBTITLE("subtitle"),
        TITLE("title"),
        DESCRIPTION("description"),
        UNKNOWN("unknown");

        companion object {

            /**
             * Matches the exact string case-sensitively, so "Name" falls through to UNKNOWN.
             */
            fun convert(hint: String): HighlightHint {
                HighlightHint.values().forEach { hintEnum ->
                    if (hintEnum.hint == hint) return hintEnum
                }
                return UNKNOWN
            }
        }
    }
}
