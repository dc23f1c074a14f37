/*
 * Checks whether a message may still be revoked, using the foreground account and the current
 * space's time limit, both fetched through the singleton entry point.
 */
package com.jalroro.kakaowork.internal

import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage

import dagger.hilt.android.EntryPointAccessors

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** 삭제되지 않은 본인 메시지이고 스페이스의 삭제 가능 시간 이내인지 확인 **/
suspend fun BaseMessage.isDeletable(): Boolean {
    // Read before the suspending lookups, so time spent in them does not shorten the window.
    val now = System.currentTimeMillis()
    val accountId = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java).run {
        accountRepository
    }.getForegroundAccountId().requireNotNull()
    // sendTime is in seconds; e.g. 90 becomes 90000 ms to match currentTimeMillis.
    val sendTime = sendTime * 1000L
    val property = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java).run {
        getSpaceRepository()
    }.getCurrentSpaceAppProperty(accountId)
    // The limit is exclusive: with 5 minutes, a message sent exactly 300000 ms ago is no longer
    // deletable.
    val deleted = !isDeleted && userId == accountId.value && (now - sendTime) < property.messageRevocableTimeInMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    return deleted
}
