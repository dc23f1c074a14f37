package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService

/**
 * [RTUserService]의 정보 푸시 관찰을 시작하고 그 결과를 반환하는 함수를 사전 정의한다.
 */
val observeInfoPush: suspend RTUserService.() -> Any? = { this.observeInfoPush() }
