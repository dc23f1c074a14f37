/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes. Each message's data map
 * must carry a "type" and a JSON "payload". The payload is parsed with the injected Jackson mapper
 * into the DTO for that type. It is then routed to the conversation repository and notification
 * provider, the alert manager, or the info push manager, but only when the payload's account is
 * completely logged in. Routing runs on the IO dispatcher, while a second coroutine independently
 * refreshes calendar reminders two seconds later.
 */
package com.jalroro.kakaowork.service

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalroro.kakaowork.application.ActivityTracker
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.data.source.remote.model.FcmAlertPayloadDto
import com.jalroro.kakaowork.data.source.remote.model.FcmInfoPayloadDto
import com.jalroro.kakaowork.data.source.remote.model.FcmMessagePayloadDto
import com.jalroro.kakaowork.domain.provider.NotificationProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.usecase.account.IsCompletelyLoggedInUseCase
import com.jalroro.kakaowork.notification.AlertNotificationManager
import com.jalroro.kakaowork.notification.CalendarNotificationManager
import com.jalroro.kakaowork.notification.InfoPushManager
import com.jalroro.kakaowork.service.fcm.FCMTokenRegister
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import timber.log.Timber

@AndroidEntryPoint
class NeroFirebaseMessagingService : Hilt_NeroFirebaseMessagingService() {
    @Inject lateinit var accountRepository: AccountRepository
    @Inject lateinit var activityTracker: ActivityTracker
    @Inject lateinit var messageRepository: MessageRepository
    @Inject lateinit var conversationRepository: ConversationRepository
    @Inject lateinit var objectMapper: ObjectMapper
    @Inject lateinit var notificationProvider: NotificationProvider
    @Inject lateinit var alertNotificationManager: AlertNotificationManager
    @Inject lateinit var isCompletelyLoggedIn: IsCompletelyLoggedInUseCase
    @Inject lateinit var infoPushManager: InfoPushManager
    @Inject lateinit var calendarNotificationManager: CalendarNotificationManager

    /**
     * MainScope uses a SupervisorJob on the main dispatcher, so a failure in one launched
     * coroutine does not cancel the other or later ones.
     */
    val scope = MainScope()

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("FCM onMessageReceived. payload = ${message.data}")
        // Because this is a launch, the exceptions thrown below end only this coroutine and reach
        // ignoreExceptionHandler instead of the FCM caller. onMessageReceived itself returns
        // before this work runs.
        scope.launch(ignoreExceptionHandler + Dispatchers.IO) {
            val type = message.data["type"]
            val payload = message.data["payload"]
            if (type == null) { throw IllegalArgumentException("fcm type is null") }
            if (payload == null) { throw IllegalArgumentException("fcm payload is null type=$type") }

            when (type) {
                "message" -> {
                    val dto = objectMapper.readValue<FcmMessagePayloadDto>(payload)
                    //완전 로그인 상태가 아니면, 아래 로직을 수행하지 않음
                    if (!isCompletelyLoggedIn(dto.accountId)) return@launch

                    // When activityTracker reports a top activity, the account's conversations are
                    // fully synced. Otherwise only the badge is updated from the payload. In both
                    // cases the notification is shown afterwards.
                    if (activityTracker.topActivity != null) {
                        conversationRepository.sync(dto.accountId)
                    } else {
                        conversationRepository.updateBadge(dto)
                    }
                    notificationProvider.show(dto)
                }

                "alert" -> {
                    val dto = objectMapper.readValue<FcmAlertPayloadDto>(payload)
                    //완전 로그인 상태가 아니면, 아래 로직을 수행하지 않음
                    if (!isCompletelyLoggedIn(dto.accountId)) return@launch
                    alertNotificationManager.handle(dto.event, dto.accountId, dto.isNotification)
                }

                "info" -> {
                    val dto = objectMapper.readValue<FcmInfoPayloadDto>(payload)
                    //완전 로그인 상태가 아니면, 아래 로직을 수행하지 않음
                    if (!isCompletelyLoggedIn(dto.accountId)) return@launch
                    infoPushManager.handle(dto.event, dto.accountId, isFcm = true)
                }

                else -> {
                    // An unknown type such as "foo" lands here and is treated like a missing key.
                    throw IllegalArgumentException("not support fcm type")
                }
            }
        }

        // This runs on the main dispatcher for every message, even when the routing coroutine
        // returned early or threw. The delay suspends for 2000 ms without blocking the thread.
        scope.launch {
            delay(2000)
            calendarNotificationManager.calendarRepository.updateCalendarRemindersIfNeeded()
        }
    }

    override fun onNewToken(token: String) {
        // A blank or whitespace-only token is only logged as an error and never registered.
        if (token.isBlank()) {
            Timber.e(IllegalArgumentException("FCM token is empty"))
        } else {
            FCMTokenRegister.register(token)
        }
    }
}
