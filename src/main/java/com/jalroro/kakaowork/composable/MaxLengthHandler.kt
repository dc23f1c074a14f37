/*
 * Forwards changed text only if its length is at most maxLength; with maxLength 5, "hello" passes
 * and "hello!" is dropped silently.
 */
package com.jalroro.kakaowork.composable

internal class MaxLengthHandler(
    private val maxLength: Int,
    private val onValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.length <= maxLength) {
            onValueChange(text)
        }
    }
}
