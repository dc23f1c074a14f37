/*
 * Dispatches info-type pushes for one account. Certify requests restore another user's exchange
 * key over a real-time connection, read receipts cancel message notifications, and calendar
 * changes are re-emitted on a shared flow. Kakao token events either log out or resync the
 * account. Failures are not caught here, so an exception from the require check or from a
 * repository reaches the caller.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.source.remote.model.CustomData
import com.jalroro.kakaowork.data.source.remote.model.EventPush
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.notification.provider.MessageNotificationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

class InfoPushManager(
    private val e3V2Repository: E3V2Repository,
    private val rtConnector: RTConnector,
    private val activityTracker: ActivityTracker,
    private val messageNotificationProvider: MessageNotificationProvider,
    private val accountRepository: AccountRepository,
) {
    // Calendar
    private val _calendarEventFlow = MutableSharedFlow<Pair<AccountId, CustomData>>()
    /**
     * With no replay or buffer, an emit made while nobody collects is dropped, and with collectors
     * present it suspends handle until each of them has received the value.
     */
    val calendarEventFlow: SharedFlow<Pair<AccountId, CustomData>> = _calendarEventFlow

    suspend fun handle(push: EventPush, id: AccountId, isFcm: Boolean) {
        val customData = push.customData
        // Non-info data makes require throw IllegalArgumentException, and that exception goes
        // straight to the caller.
        require(customData is CustomData.Info) {
            "not supported type : $customData"
        }

        Timber.tag(InfoPushManager::class.java.simpleName).d("handle${isFcm.let { if (it) "(FCM)" else "" }}: [$id] ${push.eventName}")
        when (customData) {
            is CustomData.Info.ReceiveCertifyRequest -> {
                // Suspends until this account's real-time connection is up, so the restore below
                // runs only after the connection is ready.
                rtConnector.awaitConnect(id)
                e3V2Repository.restoreOtherUser(
                    customData.spaceId,
                    customData.requestId,
                    id,
                    customData.encryptedExchangeKey
                )

                // Drop the connection again if the app is not in the foreground
                if (activityTracker.topActivity == null) {
                    rtConnector.disconnect()
                }
            }

            is CustomData.Info.MessageRead -> {
                with(customData) { messageNotificationProvider.cancelAndRead(id, conversationId) }
            }
            is CustomData.Info.CalendarChanged -> {
                // Collectors receive the account id paired with the push data, so one flow serves
                // every account.
                _calendarEventFlow.emit(id to customData)
            }

            CustomData.Info.AccountKakaoTokenDeleted -> {
                KakaoLogin.logout()
            }

            CustomData.Info.AccountKakaoTokenChanged -> {
                accountRepository.syncKakaoAccount(id)
            }

            else -> {}
        }
    }
}
