/*
 * Plain session record whose properties are exposed as Java fields; the second constructor only
 * reorders the arguments, taking index first.
 */
package io.teltevio.connectlive.entity

data class Session(
    @JvmField val roomId: String,
    @JvmField val participantId: String,
    @JvmField val sign: String,
    @JvmField val direction: String,
    @JvmField val index: Int
) {
    // Index-first constructor used by callers
    constructor(
        index: Int,
        roomId: String,
        participantId: String,
        sign: String,
        direction: String
    ) : this(roomId, participantId, sign, direction, index)
}
