package com.jalroro.kakaowork.ui.search.item

/**
 * The kind of a search item. The ordinal is the item's type code (SearchResultItem.getItemType:
 * 0 unknown, 1 user, 2 department, 3 message, 4 conversation), which the suggestion log reads.
 */
enum class SearchItemType {
    UNKNOWN,
    USER,
    DEPARTMENT,
    MESSAGE,
    CONVERSATION,
}
