package io.teltevio.connectlive

import io.teltevio.connectlive.media.LocalAudio
import io.teltevio.connectlive.media.LocalVideo

/**
 * 현재 채팅방에 입장한 유저(Local Participant)
 */
interface LocalParticipant : Participant {
    /**
     * 다른 유저에게 보여주기 위한 비디오 목록
     */
    val videos: Map<Int, LocalVideo>

    /**
     * 다른 유저에게 송출되는 오디오 목록
     */
    val audios: Map<Int, LocalAudio>
}
