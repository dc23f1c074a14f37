/*
 * Returns the key set of a participant map; being private, it is visible only within this file.
 */
package io.teltevio.connectlive

private object ParticipantKeys : (Map<String, Participant>) -> Set<String> {
    override fun invoke(map: Map<String, Participant>) = map.keys
}
