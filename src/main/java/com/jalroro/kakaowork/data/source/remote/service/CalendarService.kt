/*
 * Fetches calendar reminders through the server's proxy path for the given day count; Retrofit
 * drops a null uuid or deviceId from the query.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CalendarResp
import retrofit2.http.GET
import retrofit2.http.Query

interface CalendarService {
    @GET("/api/proxy/calendar/api/trust/v1/reminders")
    suspend fun getReminders(
        @Query("days") days: Int,
        @Query("uuid") uuid: String?,
        @Query("device_id") deviceId: String?,
    ): CalendarResp
}
