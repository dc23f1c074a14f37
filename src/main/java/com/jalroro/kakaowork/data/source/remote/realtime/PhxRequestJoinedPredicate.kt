package com.jalroro.kakaowork.data.source.remote.realtime

/**
 * 요청 전에 채널이 JOINED 상태인지 판정하는 조건.
 */
internal class PhxRequestJoinedPredicate {
    /** 상태가 JOINED 이면 true, 그 외에는 false. */
    suspend operator fun invoke(state: ChannelState): Boolean = state == ChannelState.JOINED
}
