/*
 * Passes a keyword to onResult unchanged when it has at most 20 code points, and otherwise cuts it
 * to its first 20 code points.
 */
package com.jalroro.kakaowork.ui.setting.alarm

private class KeywordAlarmLengthLimitLambda(
    private val onResult: (String) -> Unit,
    private val activity: KeywordAlarmActivity,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // 키워드는 최대 20 코드 포인트까지 허용
        if (value.codePointCount(0, value.length) <= 20) {
            onResult(value)
        } else {
            // 서로게이트 쌍은 하나의 코드 포인트로 묶는다
            val codePoints = ArrayList<Int>()
            var index = 0
            while (index < value.length) {
                codePoints.add(value.codePointAt(index))
                // Steps past the second char of a surrogate pair so an emoji counts once. For
                // example, 25 emoji are 50 chars but 25 code points, and the first 20 rebuild a
                // 40-char string.
                if (Character.isHighSurrogate(value[index]) && index + 1 < value.length) {
                    index++
                }
                index++
            }
            val start = 0.coerceIn(0, codePoints.size)
            // end is the smaller of 20 and the code point count, and start is always 0.
            val end = 20.coerceIn(start, codePoints.size)
            codePoints
                .subList(start, end)
                .joinToString(separator = "") { String(Character.toChars(it)) }
                .also {
                    onResult(it)
                }
        }
    }
}
