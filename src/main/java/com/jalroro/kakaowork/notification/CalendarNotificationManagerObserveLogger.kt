/*
 * Writes each observed account-ID/enabled pair to the debug log under the CAL tag, as an onEach
 * side effect.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlin.Pair
import timber.log.Timber

/**
 * [CalendarNotificationManagerEnabledFlow]에서 관찰된 값을 로그로 남긴다
 */
@Suppress("NOTHING_TO_INLINE")
internal class CalendarNotificationManagerObserveLogger : suspend (Pair<AccountId, Boolean>) -> Unit {
    
    override suspend fun invoke(p1: Pair<AccountId, Boolean>) {
        Timber.tag("CAL").d("observe : $p1")
    }
}
