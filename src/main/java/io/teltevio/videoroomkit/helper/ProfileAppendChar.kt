/*
 * Fold step that appends a char and adds its width under Profile.paint to the running width.
 */
package io.teltevio.videoroomkit.helper

private class ProfileAppendChar : ((Pair<String, Float>), Char) -> Pair<String, Float> {
    override fun invoke(accWithScale: Pair<String, Float>, char: Char): Pair<String, Float> {
        val (acc, scale) = accWithScale
        return acc + char to Profile.paint.measureText(char.toString()) + scale
    }
}
