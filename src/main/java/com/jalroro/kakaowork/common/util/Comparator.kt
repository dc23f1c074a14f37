package com.jalroro.kakaowork.common.util

val HANGUL_FIRST_COMPARATOR = Comparator<String> { a, b ->

    // Hangul syllables are mapped to '@' so they sort before latin letters
    val charComparator = Comparator<Char> { x, y ->
        val xx = if ('\uac00' <= x && x < '\ud7a4') '@' else x
        val yy = if ('\uac00' <= y && y < '\ud7a4') '@' else y
        xx.compareTo(yy)
    }.thenBy { x ->
        x
    }

    // Find out the first non zero value or return null
    val result: Int? = a
        .asSequence()
        .zip(b.asSequence())
        .map { (x, y) ->
            charComparator.compare(x, y)
        }.find { it != 0 }

    // Equal over the shorter length means one is a prefix, so the shorter sorts first: "ab"
    // precedes "abc".
    result ?: a.length.compareTo(b.length)
}
