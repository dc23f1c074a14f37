package com.jalroro.kakaowork.ui.search.item

/**
 * The screen the search was opened from; search starts in the conversation results when opened
 * from the conversation list tab. Passed as a Serializable extra.
 */
enum class SearchEntryPointType {
    UNKNOWN,
    TAB_FAVORITE,
    TAB_CHAT,
    TAB_WORKBOARD,
    TAB_MORE,
    ORG_CHART,
    SPACE_USER_LIST,
    WORKBOARD,
}
