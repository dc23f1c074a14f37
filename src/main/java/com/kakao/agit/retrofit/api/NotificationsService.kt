package com.kakao.agit.retrofit.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The workboard server's notification list (WorkboardNotificationActivity's tabs), one scope at a time: "all",
 * "personal" or "group" (WorkboardNotificationType.scope).
 */
interface NotificationsService {
    @GET("/api/notifications")
    fun getNotifications(@Query("scope") scope: String): Single<NotificationsResult>
}
