package com.jalroro.kakaowork.ui.search

import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/**
 * A section of the search suggestions, with the title of its header.
 */
enum class SuggestionOrder(@StringRes val titleRes: Int) {
    USER(R.string.member),
    CONVO(R.string.search_result_conversation),
    BOARD(R.string.workboard_board_shorten)
}
