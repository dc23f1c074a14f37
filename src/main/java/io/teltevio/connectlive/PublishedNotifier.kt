/*
 * Callback that passes its local contents to the room's published-media event handler.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.media.LocalContents

internal class PublishedNotifier(
    private val room: Room,
    private val contents: LocalContents,
) :
    () -> Unit {
    override fun invoke() {
        room.events.onLocalMediaPublished(contents)
    }
}
