package io.teltevio.connectlive

import io.teltevio.connectlive.media.RemoteAudio
import io.teltevio.connectlive.media.RemoteVideo

/**
 * [RemoteParticipantImpl] 추상 클래스는 [RemoteParticipant] 인터페이스를 구현함.
 *
 * 이 클래스는 원격 디바이스의 미디어 콘텐츠 목록을 관리하는 데 사용됨.
 *
 */
abstract class RemoteParticipantImpl(id: String) : RemoteParticipant {

    final override val id = id

    /**
     * [RemoteVideo] 객체들을 media ID를 키로 하여 저장하는 키-값 쌍(Map)입니다.
     */
    final override var videos: Map<Int, RemoteVideo> = emptyMap()

    /**
     * [RemoteAudio] 객체들을 media ID를 키로 하여 저장하는 내부 키-값 쌍(Map)입니다.
     */
    internal var audios: Map<Int, RemoteAudio> = emptyMap()


    /** 공통 헬퍼 – 받은 컨테츠를 ID 기준으로 Map 에 추가한다. */
    internal fun putContents(contents: Collection<Any>) {
        // A new map replaces the old one; an entry with an existing id overwrites it, and a null
        // id throws IllegalStateException. Empty input leaves the map unchanged.
        contents.filterIsInstance<RemoteVideo>()
            .takeIf { it.isNotEmpty() }
            ?.let { videos = videos + it.associateBy { v -> checkNotNull(v.id) } }

        // Audios follow the same rule.
        contents.filterIsInstance<RemoteAudio>()
            .takeIf { it.isNotEmpty() }
            ?.let { audios += it.associateBy { a -> checkNotNull(a.id) } }
    }
}
