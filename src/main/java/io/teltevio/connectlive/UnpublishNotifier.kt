/*
 * When invoked, tells the room's event listener that the given local screen, held as local
 * contents, was unpublished.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.media.LocalContents
import io.teltevio.connectlive.media.LocalScreen

internal class UnpublishNotifier(private val room: Room, screen: LocalScreen) : () -> Unit {
    private val contents: LocalContents = screen

    override fun invoke() {
        room.events.onLocalMediaUnpublished(contents)
    }
}
