package com.jalroro.kakaowork.data.source.remote.realtime

import java.lang.reflect.Method
import kotlin.reflect.jvm.javaType
import kotlin.reflect.jvm.kotlinFunction

/**
 * [Pull] 어노테이션이 붙은 프록시 메서드 호출을 채널 요청으로 보내는 동작.
 * 응답은 [method]의 반환 타입으로 받는다.
 */
internal class PhxCreateProxyPull(
    private val keeper: RTSocket.PhxChannelKeeper<Any>,
    private val annotation: Pull,
    private val method: Method,
) {
    /** 반환 타입을 알 수 없으면 타입 없이 요청한다. */
    suspend operator fun invoke(args: Array<Any?>): Any? =
        keeper.request(annotation.value, method.kotlinFunction?.returnType?.javaType, null, args)
}
