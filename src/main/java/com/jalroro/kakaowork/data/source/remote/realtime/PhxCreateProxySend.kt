package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.source.remote.model.EmptyPayload

/**
 * [Send] 어노테이션이 붙은 프록시 메서드 호출을 채널 요청으로 보내는 동작.
 * 응답은 [EmptyPayload] 로 받는다.
 */
internal class PhxCreateProxySend(
    private val keeper: RTSocket.PhxChannelKeeper<Any>,
    private val annotation: Send,
) {
    /** 어노테이션의 이벤트 이름과 호출 인자로 요청을 보내고 그 결과를 돌려준다. */
    suspend operator fun invoke(args: Array<Any?>): Any? =
        keeper.request(annotation.value, EmptyPayload::class.java, null, args)
}
