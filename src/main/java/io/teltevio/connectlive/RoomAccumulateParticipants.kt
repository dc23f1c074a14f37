/*
 * Applies one participants-info change to a map of remote participants and returns the resulting
 * map. The steps run in a fixed order: full snapshot, entries, leaves, added streams, updated
 * streams, removed streams. Each step reads the map left by the one before, so a participant who
 * enters and publishes in the same change already exists when their streams arrive. Every step
 * drops items whose participant id equals myId. Stream state lives in room.mediaStreams, each
 * change is reported through room.events, and the companion's removeStream is shared by the leave
 * and stream-removal steps.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnParticipantsInfoParams
import io.teltevio.connectlive.entity.Sort
import io.teltevio.connectlive.media.RemoteAudio
import io.teltevio.connectlive.media.RemoteContent
import io.teltevio.connectlive.media.RemoteVideo
import io.teltevio.connectlive.utils.Logger
import java.util.Locale

/**
 * 방의 원격 참가자 변화를 누적 처리한다.
 */
internal class RoomAccumulateParticipants(
    private val myId: String,
    private val room: Room,
) {
    /**
     * 이전 참가자 상태 [prevParticipants] 에 수신한 [params] 변경 정보를 적용한다.
     *
     * 원격 참가자만 관리하므로 내 참가자([myId]) 관련 항목은 모두 제외한다.
     *
     * @param prevParticipants 변경 정보가 적용되기 이전의 원격 참가자 상태
     * @param params 수신한 변경 정보
     * @return 변경 정보가 적용된 뒤의 원격 참가자 상태
     */
    operator fun invoke(
        prevParticipants: Map<String, RemoteParticipantImpl>,
        params: OnParticipantsInfoParams
    ) :Map<String, RemoteParticipantImpl>{
        val change = params.change
        Logger.logd("Conference", "onEvent? $change")

        // 변경 정보가 적용되는 원격 참가자 상태
        var participants = prevParticipants
        // A snapshot replaces the previous map outright, so participants missing from it disappear
        // without onParticipantLeft or unpublish events.
        val fullData = change.fullData
        if (fullData != null) {
            // 전체 상태는 이전 상태를 덮어써야 하므로 새 map 으로 재구성한다.
            participants = fullData
                .filter { it.participantId != myId }
                .groupBy { it.participantId }
                .mapValues { (participantId, data) ->
                    val contents = room.mediaStreams.prepare(
                        room,
                        data.flatMap { it.streams.orEmpty() }
                    )
                    // groupBy merges repeated entries for one id, so two entries for "a" carrying
                    // 1 and 2 streams become a single participant holding all 3 contents.
                    RoomRemoteParticipant(participantId)
                        .also { it.putContents(contents) }
                }
                .also { Logger.logd("Conference", "onFullData $it") }
        }

        // 신규 입장
        change.participantsEnter?.let { enter ->
            val entered = enter.filter { it != myId }
                .map { RoomRemoteParticipant(it) }
            // Map plus overwrites existing keys, so an id that is already present is replaced by a
            // fresh participant with no contents, and onParticipantEntered still fires for it.
            participants = participants + entered.associateBy { it.id }
            entered.forEach { room.events.onParticipantEntered(it) }
            Logger.logd("Conference", "onParticipantsEntered $entered")
        }

        // 퇴장
        change.participantsLeave?.let { leave ->
            val left = participants.values.filter { it.id in leave }
            // left is taken before the subtraction so it holds the removed participants, and ids
            // not in the map are ignored by both steps.
            participants = participants - leave
            // Streams are removed first, so listeners get the unpublish events before
            // onParticipantLeft.
            left.forEach {
                removeStream(room, it, it.videos.keys)
                removeStream(room, it, it.audios.keys)
            }
            left.forEach { room.events.onParticipantLeft(it) }
            Logger.logd("Conference", "onParticipantsLeft $left")
        }

        // 스트림 추가
        change.streamsAdded?.let { streamsAdded ->
            room.mediaStreams.prepare(room, streamsAdded.filter { it.participantId != myId })
                .groupBy { it.owner }
                .forEach { (owner, content) ->
                    val participant = participants[owner]
                    // An unknown owner reports an error and skips only that owner's contents,
                    // because return@forEach acts like continue.
                    if (participant == null) {
                        room.events.onError(
                            1442,
                            "[ErrorCode-1442] \uc2a4\ud2b8\ub9bc \ucd94\uac00 \uc5d0\ub7ec. streamsAdded include unknown participant",
                            true
                        )
                        return@forEach
                    }
                    // Contents are attached before the publish events fire, so listeners find them
                    // on the participant.
                    participant.putContents(content)
                    content.forEach {
                        // The when has no else branch, so content that is neither video nor audio
                        // is attached but raises no event.
                        when (it) {
                            is RemoteVideo -> room.events.onRemoteVideoPublished(
                                participant,
                                it
                            )

                            is RemoteAudio -> room.events.onRemoteAudioPublished(
                                participant,
                                it
                            )
                        }
                    }
                }
            Logger.logd("Conference", "onStreamsAdded $streamsAdded")
        }

        // 스트림 업데이트
        change.streamsUpdated?.let { streamsUpdated ->
            streamsUpdated.filter { it.participantId != myId }
                .forEach { stream ->
                    val participant = participants[stream.participantId]
                    if (participant == null) {
                        room.events.onError(
                            1450,
                            "[ErrorCode-1450] \uc2a4\ud2b8\ub9bc \uc124\uc815 \ubcc0\uacbd\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. streamsUpdated include unknown participant",
                            true
                        )
                        return@forEach
                    }
                    // The stream id is looked up as a video first; if it is not one, it must be a
                    // known audio, or checkNotNull throws and the remaining steps of this change
                    // do not run.
                    val video = room.mediaStreams.peekRemoteVideo(stream.streamId)
                    if (video != null) {
                        // sort 값은 "<숫자> <모드>" 형식이어야 하며, 형식이 맞지 않으면 예외가 발생한다.
                        stream.property.sort?.let { sort ->
                            val tokens = sort.split(Regex("\\s")).toTypedArray()
                            // Missing tokens default to "0" and "crop", so a sort of "3" gives 3
                            // and CROP, while "3  crop" splits on the first space into an empty
                            // second token that valueOf rejects.
                            tokens.getOrElse(0) { "0" }.toInt()
                            Sort.Mode.valueOf(tokens.getOrElse(1) { "crop" }.uppercase(Locale.ROOT))
                        }
                        room.events.onRemoteVideoStateChanged(participant, video)
                        return@forEach
                    }
                    val audio = checkNotNull(room.mediaStreams.remoteAudios.value[stream.streamId]) {
                        "$stream should be video or audio"
                    }
                    room.events.onRemoteAudioStateChanged(participant, audio)
                }
            Logger.logd("Conference", "onStreamsUpdated $streamsUpdated")
        }

        // 스트림 삭제
        change.streamsRemoved?.filter { it.participantId != myId }
            ?.groupBy { it.participantId }
            ?.mapValues { entry -> entry.value.map { it.streamId } }
            ?.forEach { (id, ids) ->
                val participant = participants[id] ?: return@forEach
                // Unlike the added and updated steps, an unknown participant id here is skipped
                // without an error, and ids are grouped so removeStream runs once per participant.
                removeStream(room, participant, ids)
            }
            ?.also { Logger.logd("Conference", "onStreamsRemoved ${change.streamsRemoved}") }


        return participants
    }

    companion object {
        /**
         * Takes the given ids out of the participant's video and audio maps, fires one unpublish
         * event per id in the order of contentIds, then drops the same ids from the room-wide
         * maps. Every id must belong to this participant's videos or audios, or checkNotNull
         * throws before any event fires.
         */
        private fun removeStream(
            room: Room,
            participant: RemoteParticipantImpl,
            contentIds: Collection<Int>
        ) {
            // Matching entries are copied out before being subtracted, so the event step still has
            // the removed contents.
            buildMap<Int, RemoteContent> {
                participant.videos
                    .filterKeys(contentIds::contains)
                    .also { participant.videos -= contentIds }
                    .let { putAll(it) }
                participant.audios
                    .filterKeys(contentIds::contains)
                    .also { participant.audios -= contentIds }
                    .let { putAll(it) }
            }.let { contents -> contentIds.map { checkNotNull(contents[it]) } }
                .forEach {
                    content ->
                    when (content) {
                        is RemoteVideo -> {
                            // These events fire while the room-wide remoteVideos and remoteAudios
                            // still hold the ids.
                            room.events.onRemoteVideoUnpublished(participant, content)
                        }
                        is RemoteAudio -> {
                            room.events.onRemoteAudioUnpublished(participant, content)
                        }
                    }
                }


            // Subtracting ids that are absent from these maps leaves them unchanged.
            room.mediaStreams.run {
                remoteVideos.value = remoteVideos.value - contentIds
                remoteAudios.value = remoteAudios.value - contentIds
            }
        }

    }

}
