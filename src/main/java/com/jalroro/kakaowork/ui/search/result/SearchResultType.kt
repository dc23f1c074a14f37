package com.jalroro.kakaowork.ui.search.result

import androidx.annotation.StringRes
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope

/**
 * A search result tab: its title, the page name it is logged under and the scope it searches.
 * The declaration order is the order of the sections in the "all" results.
 */
enum class SearchResultType(@StringRes val titleResId: Int, val logPageName: String, val searchScope: SearchScope) {
    ALL(R.string.all, "search_result_all", SearchScope.ALL),
    USER(R.string.member, "search_result_member", SearchScope.USER),
    CONVERSATION(R.string.search_result_conversation, "search_result_conversation", SearchScope.CONVO),
    MESSAGE(R.string.search_result_message, "search_result_message", SearchScope.MESSAGE),
    BOARD(R.string.workboard_board_shorten, "search_result_board", SearchScope.BOARD),
    POST(R.string.search_result_post, "search_result_post", SearchScope.POST),
    FILE(R.string.file, "search_result_file", SearchScope.FILE)
}
