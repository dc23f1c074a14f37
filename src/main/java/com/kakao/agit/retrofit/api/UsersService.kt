/*
 * Declares the user endpoints. A few answer with raw String bodies (getUserSettings, searchUsers)
 * that are left for the caller.
 */
package com.kakao.agit.retrofit.api

import com.kakao.agit.model.Groups
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The workboard server's calls on users, as retrofit makes them (UsersApi wraps it).
 */
interface UsersService {
    @GET("/api/users/{userId}")
    fun getUser2(@Path("userId") userId: Long): Observable<UsersApi.UserResult>

    @GET("/api/users/by_agit_id")
    fun getUserByAgitId(@QueryMap params: Map<String, String>): Observable<UsersApi.UserResult>

    /**
     * Each element becomes its own ids[] parameter: for example, [1, 2] gives ids[]=1&ids[]=2,
     * with the brackets percent-encoded. Elements are sent by their toString.
     */
    @GET("/api/users/by_ids")
    fun getUsersByIds(@Query("ids[]") ids: Array<Any>): Single<UsersApi.UsersResult>

    @GET("/api/users/{userId}/groups")
    fun getUserGroups(@Path("userId") userId: Long): Observable<Groups>

    @GET("/api/users/{userId}/settings")
    fun getUserSettings(@Path("userId") userId: Long): Observable<String>

    @GET("/api/users/{userId}/group_invitations")
    fun getUserGroupInvitations(@Path("userId") userId: Long): Observable<UsersApi.GroupInvitationsResult>

    /**
     * The caller builds the body, so its content type and format come with it.
     */
    @PUT("/api/users/{userId}/set_status")
    fun setUserStatus(@Path("userId") userId: Long, @Body requestBody: RequestBody): Single<UsersApi.UserResult>

    /**
     * Both values are encoded = true, so q must be URL-encoded by the caller.
     */
    @GET("/api/users/search")
    fun searchUsers(
        @Query(value = "q", encoded = true) query: String,
        @Query(value = "created_at", encoded = true) createdAt: Long
    ): Observable<String>
}
