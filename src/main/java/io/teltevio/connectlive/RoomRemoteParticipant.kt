/*
 * A concrete remote participant type that adds nothing to RemoteParticipantImpl.
 */
package io.teltevio.connectlive

internal class RoomRemoteParticipant(id: String) : RemoteParticipantImpl(id)
