package io.teltevio.connectlive

/**
 * The quality layer of a received video, lowest first; id is what the server names it.
 */
enum class ProfileType(val id: String) {
    LOW("l"),
    MEDIUM("m"),
    HIGH("h"),
}
