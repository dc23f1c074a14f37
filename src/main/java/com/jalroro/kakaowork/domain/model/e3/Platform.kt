package com.jalroro.kakaowork.domain.model.e3

import java.util.Locale

enum class Platform {
    IOS,
    ANDROID,
    WINDOW,
    MAC,
    UNKNOWN;

    companion object {
        /**
         * The input must already be lowercase: "IOS" gives UNKNOWN, as does any unmatched string.
         */
        fun find(status: String) = values().find { it.name.lowercase(Locale.getDefault()) == status } ?: UNKNOWN
    }
}
