/*
 * Lists friends page by page, and blocks, unblocks or deletes one friend by id or adds one from a
 * request body.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.AddFriendReq
import com.jalroro.kakaowork.data.source.remote.model.GetFriendsResp

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FriendService {
    /**
     * Any of limit, cursor or type given as null is dropped from the query, so getFriends(null,
     * null, null) requests /api/friends with no parameters.
     */
    @GET("/api/friends")
    suspend fun getFriends(
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String?,
        @Query("type") type: String?
    ) : GetFriendsResp

    @POST("/api/friends/{id}/block")
    suspend fun blockFriend(@Path("id") id: Long)

    @POST("/api/friends/{id}/unblock")
    suspend fun unBlockFriend(@Path("id") id: Long)

    @DELETE("/api/friends/{id}")
    suspend fun deleteFriend(@Path("id") id: Long)

    @POST("/api/friends/add")
    suspend fun addFriend(@Body request: AddFriendReq)
}
