/*
 * Notification list reply; "notifications_read_time" lands in lastVisitedTime, which stays 0 when
 * omitted.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Notification

class NotificationsResult : KeepClassFromProguard {
    @JsonProperty("notifications")
    @JvmField
    var items : List<Notification>? = null
    @JsonProperty("notifications_read_time")
    @JvmField
    var lastVisitedTime : Long = 0L
}
