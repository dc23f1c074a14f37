/*
 * Stores the pair on the card adapter and notifies it that the whole data set changed, so every
 * card is redrawn.
 */
package io.teltevio.videoroomkit.widget

internal fun GridTray.updateScreenContents(it: Pair<Boolean, Boolean>) {
    cardAdapter.screenContents = it
    cardAdapter.notifyDataSetChanged()
}
