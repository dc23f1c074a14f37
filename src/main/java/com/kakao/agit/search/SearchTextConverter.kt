package com.kakao.agit.search

/**
 * Turns each Hangul syllable into its first consonant ("홍길동" → "ㅎㄱㄷ"), so that a query typed as initial consonants
 * matches a name. Other characters stay as they are.
 */
object SearchTextConverter {
    private const val FIRST = 0xAC00
    private const val LAST = 0xD7A3
    private val INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"

    @JvmStatic
    fun convert(text: String): String = buildString(text.length) {
        for (c in text) {
            append(if (c.code in FIRST..LAST) INITIALS[(c.code - FIRST) / (21 * 28)] else c)
        }
    }
}
