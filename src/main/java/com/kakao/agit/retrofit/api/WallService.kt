/*
 * Declares the post and comment endpoints. Most actions come in pairs on one path: POST adds a
 * like, dislike, pin, favorite or feed entry, and DELETE removes it.
 */
package com.kakao.agit.retrofit.api

import com.kakao.agit.model.AgitResponseBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The workboard server's calls on one post or comment, as retrofit makes them (WallApi wraps it).
 */
interface WallService {
    @GET("/api/wall/{messageId}/thread")
    fun getThread2(@Path("messageId") messageId: Long): Single<WallApi.WallMessageResult>

    /**
     * body must already be serialized JSON, matching the fixed content type header.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/wall/{wallMessageId}")
    fun updateMessage(@Path("wallMessageId") wallMessageId: Long, @Body body: String?): Single<WallApi.PutWallMessageResult>

    @GET("/api/wall/{messageId}/history")
    fun getHistory(@Path("messageId") messageId: Long): Single<WallApi.HistoriesResult>

    @POST("/api/wall/{commentId}/likes")
    fun likeComment(@Path("commentId") messageId: Long): Single<WallApi.MessageLikeResult>

    @DELETE("/api/wall/{commentId}/likes")
    fun unlikeComment(@Path("commentId") messageId: Long): Single<WallApi.MessageLikeResult>

    @POST("/api/wall/{commentId}/dislikes")
    fun dislikeComment(@Path("commentId") messageId: Long): Single<WallApi.MessageLikeResult>

    @DELETE("/api/wall/{commentId}/dislikes")
    fun removeDislike(@Path("commentId") messageId: Long): Single<WallApi.MessageLikeResult>

    /**
     * This path has no leading slash, so retrofit resolves it against the base URL's path. Paths
     * with a slash resolve from the host root, and the two match only when the base URL has no
     * path.
     */
    @POST("api/wall/{messageId}/open_comments")
    fun openComments(@Path("messageId") messageId: Long): Single<WallApi.ThreadResult>

    @POST("api/wall/{messageId}/close_comments")
    fun closeComments(@Path("messageId") messageId: Long): Single<WallApi.ThreadResult>

    @GET("/api/wall/{messageId}/feedbacks")
    fun getFeedbacks(@Path("messageId") messageId: Long): Single<WallApi.FeedbackMembersResult>

    @DELETE("api/wall/{messageId}")
    fun deleteMessage(@Path("messageId") messageId: Long): Single<AgitResponseBody>

    @POST("api/wall/{messageId}/pin")
    fun pinMessage(@Path("messageId") messageId: Long): Single<AgitResponseBody>

    @DELETE("api/wall/{messageId}/pin")
    fun unpinMessage(@Path("messageId") messageId: Long): Single<AgitResponseBody>

    @POST("api/wall/{messageId}/favorite")
    fun favoriteMessage(@Path("messageId") messageId: Long): Single<WallApi.MessageFavoriteResult>

    @DELETE("api/wall/{messageId}/favorite")
    fun unfavorite(@Path("messageId") messageId: Long): Single<WallApi.MessageFavoriteResult>

    /**
     * These paths sit under api/v2, unlike the rest. Adding is POST and removing is DELETE on the
     * same path.
     */
    @POST("api/v2/wall/{messageId}/feed")
    fun addToFeed(@Path("messageId") messageId: Long): Single<AgitResponseBody>

    @DELETE("api/v2/wall/{messageId}/feed")
    fun removeFromFeed(@Path("messageId") messageId: Long): Single<AgitResponseBody>
}
