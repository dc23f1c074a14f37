package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.unit.Dp

import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivityKt

/* synthetic class */
class E3V2GuideDefaults(
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kind 0 gives a fresh Boolean state starting at false, compared by equality. Any other
        // kind gives a fixed 151 dp.
        return when (kind) {
            0 -> mutableStateOf(false, structuralEqualityPolicy())
            else -> {
                // The app bar height local is read, but its value is not used.
                @Suppress("UNUSED_VARIABLE")
                val local = BoardHomeActivityKt.LocalAppBarHeight
                Dp(151f)
            }
        }
    }
}
