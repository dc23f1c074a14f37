package io.teltevio.connectlive

internal class CreateQualityReport(
    private val room: Room
) {
    suspend operator fun invoke(): Map<String, Any?> {
        // Suspends until both the up and down sessions are available.
        val sessionSend = room.upSession.await()
        val sessionRecv = room.downSession.await()

        val reportSend = sessionSend.getQualityReport(
            streams = runCatching {
                val localParticipant = room.localParticipant
                localParticipant.audios + localParticipant.videos
            }.getOrDefault(emptyMap())
        )
        val reportRecv =
            sessionRecv.getQualityReport(localContents = room.mediaStreams.run { remoteAudios.value + remoteVideos.value })

        return mapOf(
            "version" to "2.0",
            "serviceId" to room.provision.serviceId,
            "roomId" to sessionSend.session.roomId,
            "participantId" to sessionSend.session.participantId,
            "uuid" to room.provision.uuid(),
            "sessions" to listOf(reportSend, reportRecv),
        )
    }
}
