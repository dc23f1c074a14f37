package io.teltevio.connectlive

/**
 * 채팅방 참여자(Participant)
 */
interface Participant {
    /**
     * 유저의 ID
     */
    val id: String
}
