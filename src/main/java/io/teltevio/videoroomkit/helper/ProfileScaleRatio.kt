/*
 * Turns a total width into width divided by textSize minus one; for example, a width of 250 gives
 * 1.5.
 */
package io.teltevio.videoroomkit.helper

private class ProfileScaleRatio : ((Pair<String, Float>)) -> Pair<String, Float> {
    override fun invoke(accWithScale: Pair<String, Float>): Pair<String, Float> {
        val (acc, scale) = accWithScale
        val ratio = scale / Profile.paint.textSize - 1f
        return acc to ratio
    }
}
