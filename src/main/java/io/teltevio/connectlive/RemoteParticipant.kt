package io.teltevio.connectlive

import io.teltevio.connectlive.media.RemoteVideo

/**
 * [Participant] 인터페이스를 확장하여 원격 참여자의 컨텐츠를 읽기 전용 형태로 노출함.
 *
 * 이 인터페이스는 상대 디바이스로부터 수신된 [RemoteVideo] 스트림을
 * 키-값 쌍(Map) 형태의 컨텐츠 묶음 [videos]로 제공합니다.
 * 로컬 디바이스의 상태를 직접 제어하는 기능은 제공하지 않습니다.
 *
 */
interface RemoteParticipant : Participant {

    /**
     * 이 원격 참여자가 보내온 모든 비디오 목록.
     *
     */
    val videos: Map<Int, RemoteVideo>
}
