package com.jalroro.kakaowork.ui.search

/** The kinds of suggestion the search screen lists, in the order a caller asks for them. */
enum class SuggestionOrder {
    USER,
    GROUP,
    CONVO,
    BOARD,
}
