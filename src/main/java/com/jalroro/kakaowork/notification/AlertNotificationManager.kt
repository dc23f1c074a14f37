/*
 * Turns alert-type pushes into task notifications and logs every outcome instead of throwing it to
 * the caller.
 */
package com.jalroro.kakaowork.notification

import com.jalroro.kakaowork.data.source.remote.model.CustomData
import com.jalroro.kakaowork.data.source.remote.model.EventPush
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.notification.provider.TaskNotificationProvider
import timber.log.Timber

class AlertNotificationManager(
    private val taskNotificationProvider: TaskNotificationProvider
) {
    suspend fun handle(push: EventPush, id: AccountId, isFcm: Boolean) {
        // Every exception ends in onFailure, including the one thrown below for non-alert data, so
        // handle never throws and its caller cannot tell success from failure.
        runCatching {
            when (val customData = push.customData) {
                is CustomData.Alert -> {
                    when (customData) {
                        is CustomData.Alert.TasksChanged -> {
                            // TasksChanged pushes show a notification only when FCM delivered
                            // them; otherwise the branch does nothing and still counts as success.
                            if (isFcm)
                                taskNotificationProvider.show(id, push)
                        }
                        CustomData.Unknown -> {
                            Timber.w("AlertNotificationProvider Unknown: $push")
                        }
                    }
                }
                else -> throw IllegalArgumentException("not supported type : ${push.customData}")
            }
        }.onFailure { e ->
            Timber.w("failed to show notification : $e")
        }.onSuccess {
            Timber.d("show notification : $id $isFcm $push")
        }
    }
}
