package com.jalroro.kakaowork.util

import com.jalroro.kakaowork.common.util.orDefault

object TextFormatter {
    /** [default] in place of a null or empty text. */
    fun orDefault(text: String?, default: String): String = text.orDefault(default)
}
