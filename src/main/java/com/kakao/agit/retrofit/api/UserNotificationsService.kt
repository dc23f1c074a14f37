/*
 * Reads and writes push settings at three scopes: the account, its boards and its parties. Every
 * read is keyed by a platform query, and the group and account writes send caller-built maps as
 * form fields.
 */
package com.kakao.agit.retrofit.api

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The old workboard's push-notification settings endpoints; UserNotificationsApi wraps it.
 */
interface UserNotificationsService {

    /**
     * Sets one party's mention push for one platform. Both fields are encoded = true and go out as
     * given.
     */
    @FormUrlEncoded
    @PUT("/api/user_notifications/parties/{teamId}")
    fun updatePartyPushPref(
            @Path("teamId") teamId: Long,
            @Field(value = "platform", encoded = true) platform: String,
            @Field(value = "party_mention_notification", encoded = true) partyMentionNotification: Boolean
    ): Observable<UserNotificationsApi.TeamPushResult>

    @GET("/api/user_notifications/parties")
    fun getTeamPushPrefs(@Query("platform") platform: String): Observable<UserNotificationsApi.TeamPushPrefsResult>

    /**
     * Writes the settings of several boards in one request and answers with the same type as
     * getGroupsPushStatus.
     */
    @FormUrlEncoded
    @PUT("/api/user_notifications/groups")
    fun updateGroupsPush(@FieldMap params: Map<String, String>): Observable<UserNotificationsApi.GroupsPushStatusResult>

    @FormUrlEncoded
    @PUT("/api/user_notifications/groups/{groupId}")
    fun updateGroupPush(@Path("groupId") groupId: Long, @FieldMap pushStatus: Map<String, String>): Observable<UserNotificationsApi.GroupPushStatusResult>

    @GET("/api/user_notifications")
    fun getPushStatus(@Query("platform") platform: String): Observable<UserNotificationsApi.PushStatusResult>

    /**
     * Only this read sends platform as encoded = true, so the value must already be URL-safe.
     */
    @GET("/api/user_notifications/groups")
    fun getGroupsPushStatus(@Query(value = "platform", encoded = true) platform: String): Observable<UserNotificationsApi.GroupsPushStatusResult>

    @FormUrlEncoded
    @PUT("/api/user_notifications")
    fun updatePushStatus(@FieldMap params: Map<String, String>): Observable<UserNotificationsApi.PushStatusResult>
}
