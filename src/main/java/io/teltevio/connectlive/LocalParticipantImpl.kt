/*
 * Collects the local user's published media in two maps keyed by content id, filled through
 * putContent.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.media.LocalAudio
import io.teltevio.connectlive.media.LocalContent
import io.teltevio.connectlive.media.LocalVideo

class LocalParticipantImpl internal constructor(
    override val id: String
) : LocalParticipant {
    override var videos: Map<Int, LocalVideo> = emptyMap()
    override var audios: Map<Int, LocalAudio> = emptyMap()

    /**
     * Each call builds a new map, so earlier reads are not changed. An existing id is overwritten,
     * a null id throws, and other content types are ignored.
     */
    internal fun putContent(content: LocalContent) {
        when (content) {
            is LocalVideo -> videos += checkNotNull(content.id) to content
            is LocalAudio -> audios += checkNotNull(content.id) to content
        }
    }
}
