package io.teltevio.connectlive.media

/**
 * The local video and audio published together; either may be missing.
 */
interface LocalContents {
    val video: LocalVideo?
    val audio: LocalAudio?
}
