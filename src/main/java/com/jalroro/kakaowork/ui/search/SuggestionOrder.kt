package com.jalroro.kakaowork.ui.search

import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/** The kinds of suggestion the search screen lists, in the order a caller asks for them; each titles its section. */
enum class SuggestionOrder(@StringRes val titleRes: Int) {
    USER(R.string.member),
    CONVO(R.string.search_result_conversation),
    BOARD(R.string.workboard_board_shorten),
}
