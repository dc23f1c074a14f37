/*
 * Predicate object that tells whether a character is whitespace.
 */
package io.teltevio.videoroomkit.helper

private class ProfileWhitespaceCheck : (Char) -> Boolean {
    override fun invoke(char: Char): Boolean {
        return char.isWhitespace()
    }

}
