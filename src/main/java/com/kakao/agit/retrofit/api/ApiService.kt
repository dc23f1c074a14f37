/*
 * Declares the board endpoints for retrofit to implement. Each method's path, query and form
 * annotations become one HTTP request. Each returned Observable runs that request when subscribed
 * and emits the parsed answer or the error.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.databind.JsonNode
import com.kakao.agit.model.AgitResponseBody
import com.kakao.agit.model.GroupResponse
import com.kakao.agit.model.Groups
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.http.Body

/**
 * The workboard server's calls on boards (groups), as retrofit makes them (GroupsApi wraps it). The "...ByUrl"
 * calls follow a page's next_url.
 */
interface ApiService {
    @GET("/api/groups/{groupId}")
    fun getGroup(@Path("groupId") groupId: Long): Observable<GroupResponse>

    /** The group and its info as the server sends them; GroupInfoMapper reads them apart. */
    @GET("/api/groups/{groupId}/info")
    fun getGroupInfoRaw(@Path("groupId") groupId: Long): Observable<JsonNode>

    /**
     * Each map entry becomes one form field, so the caller's keys choose which board settings are
     * sent.
     */
    @FormUrlEncoded
    @PUT("/api/groups/{groupId}")
    fun updateGroupFields(@Path("groupId") groupId: Long, @FieldMap fields: Map<String, String>): Observable<GroupResponse>

    @FormUrlEncoded
    @PUT("/api/groups/{groupId}/unused")
    fun updateGroupUnused(@Path("groupId") groupId: Long, @FieldMap fields: Map<String, String>): Observable<GroupResponse>

    /**
     * Same path as getTasksByStatus, but with no status parameter, so no status filter is sent.
     */
    @GET("/api/groups/{groupId}/tasks")
    fun getTasks(@Path("groupId") groupId: Long): Observable<GroupsApi.ThreadsResult>

    @GET("/api/groups/{groupId}/tasks")
    fun getTasksByStatus(@Path("groupId") groupId: Long, @Query("status") taskStatus: Int): Observable<GroupsApi.ThreadsResult>

    /**
     * encoded = true sends the value as given, without further URL encoding. For a number's digits
     * this changes nothing.
     */
    @FormUrlEncoded
    @PUT("/api/groups/{groupId}/tasks/{wallId}")
    fun updateTaskStatus(
        @Path("groupId") groupId: Long,
        @Path("wallId") wallId: Long,
        @Field("status", encoded = true) status: Long
    ): Observable<GroupsApi.TaskResult>

    /**
     * All three are encoded = true, so the caller must URL-encode them first; text like "a b&c"
     * would otherwise split the query. A null argument leaves its parameter out.
     */
    @GET("/api/groups/search")
    fun searchGroups(
        @Query("gq", encoded = true) query: String?,
        @Query("order", encoded = true) order: String?,
        @Query("type", encoded = true) type: String?
    ): Observable<Groups>

    /**
     * A relative url resolves against the retrofit base URL. An absolute next_url is used as it
     * stands.
     */
    @GET
    fun getGroupsByUrl(@Url url: String?): Observable<Groups>

    /**
     * id is the acting user and user_id the new master. expelMember uses the same two fields, with
     * the member to remove.
     */
    @FormUrlEncoded
    @PUT("/api/groups/{groupId}/master")
    fun transferMaster(
        @Path("groupId") groupId: Long,
        @Field("id", encoded = true) currUserId: Long,
        @Field("user_id", encoded = true) newMasterId: Long
    ): Observable<GroupResponse>

    @FormUrlEncoded
    @POST("/api/groups/{groupId}/expel")
    fun expelMember(
        @Path("groupId") groupId: Long,
        @Field("id", encoded = true) currUserId: Long,
        @Field("user_id", encoded = true) memberId: Long
    ): Observable<AgitResponseBody>

    /**
     * The body must already be serialized JSON; the header fixes the content type.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/groups/{groupId}/wall")
    fun postWallMessage(@Path("groupId") groupId: Long, @Body body: String?): Observable<GroupsApi.PostResult>

    @GET("/api/groups/{groupId}/images")
    fun getGroupImages(@Path("groupId") groupId: Long): Observable<GroupsApi.GroupImagesResult>

    @GET
    fun getGroupImagesByUrl(@Url url: String?): Observable<GroupsApi.GroupImagesResult>

    @GET("/api/groups/{groupId}/members")
    fun getMembers(@Path("groupId") groupId: Long, @Query("version") version: Long): Observable<GroupsApi.MembersResult>

    @GET("/api/groups/{groupId}/schedules")
    fun getSchedules(
        @Path("groupId") groupId: Long,
        @Query("year") year: Int,
        @Query("month") month: Int
    ): Observable<GroupsApi.SchedulesResult>

    @GET("/api/groups/{groupId}/histories")
    fun getHistory(@Path("groupId") groupId: Long, @Query("last_id") lastHistoryId: Long): Observable<GroupsApi.GroupHistoryResult>

    @GET
    fun getHistoryByUrl(@Url url: String?): Observable<GroupsApi.GroupHistoryResult>

    /**
     * The answer comes as one String, not parsed into an object.
     */
    @GET("/api/groups/{groupId}/wiki/{messageId}")
    fun getWikiHtml(@Path("groupId") groupId: Long, @Path("messageId") messageId: Long): Observable<String>

    @GET("/api/groups/{groupId}/templates")
    fun getTemplates(@Path("groupId") groupId: Long): Observable<GroupsApi.TemplateResult>

    @DELETE("/api/groups/{groupId}/feeds")
    fun deleteFeeds(@Path("groupId") groupId: Long): Observable<AgitResponseBody>

    /**
     * Accepting and rejecting an invitation both answer ConfirmInvitationResult; only the path's
     * last segment differs.
     */
    @POST("/api/groups/{groupId}/accept")
    fun acceptGroup(@Path("groupId") groupId: Long): Observable<GroupsApi.ConfirmInvitationResult>

    @POST("/api/groups/{groupId}/reject")
    fun rejectGroup(@Path("groupId") groupId: Long): Observable<GroupsApi.ConfirmInvitationResult>

    /**
     * Following and unfollowing share one path, told apart only by POST and DELETE.
     */
    @POST("/api/groups/{groupId}/follow")
    fun followGroup(@Path("groupId") groupId: Long): Observable<AgitResponseBody>

    @DELETE("/api/groups/{groupId}/follow")
    fun unfollowGroup(@Path("groupId") groupId: Long): Observable<AgitResponseBody>

    /**
     * A list gives one user_ids[] field per id: for example, [3, 7] sends two fields, and an empty
     * list sends none.
     */
    @FormUrlEncoded
    @POST("/api/groups/{groupId}/invite")
    fun inviteMembers(@Path("groupId") groupId: Long, @Field(value = "user_ids[]") userIds: List<Long>): Observable<AgitResponseBody>

    @DELETE("/api/groups/{groupId}/invitation_banner")
    fun hideInvitationBanner(@Path("groupId") groupId: Long): Observable<AgitResponseBody>
}
