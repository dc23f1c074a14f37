package com.jalroro.kakaowork.ui.main.workboard.components

/**
 * Where a swiped notification card rests: in place, half open on its read label, or swiped away.
 */
enum class SwipeState {
    Full,
    Half,
    Remove,
}
