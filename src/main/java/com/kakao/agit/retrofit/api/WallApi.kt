/*
 * Exposes the wall endpoints as an implementation of WallService that forwards every call,
 * unchanged, to the injected service, and adds a helper for building request bodies. Retrofit
 * reads the HTTP route from the annotations on each override. The nested classes are
 * Jackson-mapped response shapes. UploadResult and FeedbackMembersResult reshape their JSON
 * through annotated setter methods rather than plain fields. buildMessageBody produces a Gson
 * JsonObject for message requests, and its helper putIdList writes an id array only when there are
 * ids to send.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.kakao.agit.model.AgitResponseBody
import com.kakao.agit.model.AttachedFile
import com.kakao.agit.model.EditHistory
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Member
import com.kakao.agit.model.Template
import com.kakao.agit.model.wall.WallMessage
import io.reactivex.Single
import com.google.common.base.Strings
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

class WallApi(val service: WallService) : WallService {

    /**
     * Upload response: the JSON "stashes" array becomes images, and watermarkLevel is read from
     * the nested "planet" object rather than from a top-level field.
     */
    class UploadResult : KeepClassFromProguard {
        @JvmField
        var watermarkLevel = 0

        @JsonProperty("stashes")
        @JvmField
        var images: List<AttachedFile>? = null

        /**
         * Jackson calls this annotated method with the "planet" object as a map. The cast needs
         * watermark_enable_level to be present and decoded as an Int; otherwise it throws and the
         * result is not deserialized.
         */
        @JsonProperty("planet")
        private fun unpackPlanet(planet: Map<String, Any?>) {
            watermarkLevel = planet["watermark_enable_level"] as Int
        }
    }

    class ThreadResult : KeepClassFromProguard {
        @JsonProperty("thread")
        var thread: WallMessage? = null

        @JsonProperty("comment")
        var comment: WallMessage? = null
    }

    class CommentResult : KeepClassFromProguard {
        @JsonProperty("comments")
        var comments: List<WallMessage>? = null
    }

    /**
     * Shared by all four like and dislike endpoints, which return the counts after the change.
     */
    class MessageLikeResult : KeepClassFromProguard {
        @JsonProperty("message_id")
        var messageId: Long = 0

        @JsonProperty("like_count")
        @JvmField
        var like_count = 0

        @JsonProperty("dislike_count")
        @JvmField
        var dislike_count: Int = 0

        @JsonProperty("feedbacked")
        @JvmField
        var feedbacked: String? = null

    }

    class MessageFavoriteResult : KeepClassFromProguard {
        @JsonProperty("message_id")
        var messageId: Long = 0

        @JvmField
        var favorited: Boolean = false
    }

    class HistoriesResult : KeepClassFromProguard {
        @JsonProperty("histories")
        @JvmField
        var histories: List<EditHistory?>? = null
    }

    class FeedbackMembersResult : KeepClassFromProguard {
        @JvmField
        var likeMember: List<Member>? = null
        @JvmField
        var dislikeMember: List<Member>? = null
        var userList: List<Member>? = null

        /**
         * Jackson passes the "users" array here. Members are grouped by emotion: 0 goes to
         * likeMember and 1 to dislikeMember, while userList keeps everyone. For emotions [0, 1, 0,
         * 2] that gives two likes, one dislike and four users. A group with no members becomes an
         * empty list rather than null.
         */
        @JsonProperty("users")
        fun unpackUsers(members: List<Member>) {
            val map = members.groupBy({ it.emotion })
            userList = members
            likeMember = map[0] ?: emptyList()
            dislikeMember = map[1] ?: emptyList()

        }
    }

    class WallMessageResult : KeepClassFromProguard {
        @JsonProperty("wall_message")
        @JvmField
        var wallMessage: WallMessage? = null

        @JsonProperty("child_messages")
        @JvmField
        var childMessages: List<WallMessage>? = null
    }

    class PutWallMessageResult : KeepClassFromProguard {
        @JsonProperty("message")
        @JvmField
        var wallMessage: WallMessage? = null
    }

    /**
     * Paths with a leading slash resolve against the host root and drop any path on the Retrofit
     * base URL. Paths without one, such as open_comments, pin and feed below, resolve relative to
     * the base URL.
     */
    @GET("/api/wall/{messageId}/thread")
    override fun getThread2(@Path("messageId") messageId: Long): Single<WallMessageResult> =
        service.getThread2(messageId)

    /**
     * The body is passed as a string, so the JSON content type is declared explicitly.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/wall/{wallMessageId}")
    override fun updateMessage(@Path("wallMessageId") wallMessageId: Long, @Body body: String?): Single<PutWallMessageResult> =
        service.updateMessage(wallMessageId, body)

    @GET("/api/wall/{messageId}/history")
    override fun getHistory(@Path("messageId") messageId: Long): Single<HistoriesResult> = service.getHistory(messageId)

    /**
     * Like and dislike are separate resources: POST adds the reaction and DELETE removes it. The
     * placeholder is named commentId but is bound to the messageId argument.
     */
    @POST("/api/wall/{commentId}/likes")
    override fun likeComment(@Path("commentId") messageId: Long): Single<MessageLikeResult> =
        service.likeComment(messageId)

    @DELETE("/api/wall/{commentId}/likes")
    override fun unlikeComment(@Path("commentId") messageId: Long): Single<MessageLikeResult> =
        service.unlikeComment(messageId)

    @POST("/api/wall/{commentId}/dislikes")
    override fun dislikeComment(@Path("commentId") messageId: Long): Single<MessageLikeResult> =
        service.dislikeComment(messageId)

    @DELETE("/api/wall/{commentId}/dislikes")
    override fun removeDislike(@Path("commentId") messageId: Long): Single<MessageLikeResult> =
        service.removeDislike(messageId)

    @POST("api/wall/{messageId}/open_comments")
    override fun openComments(@Path("messageId") messageId: Long): Single<ThreadResult> = service.openComments(messageId)

    @POST("api/wall/{messageId}/close_comments")
    override fun closeComments(@Path("messageId") messageId: Long): Single<ThreadResult> =
        service.closeComments(messageId)

    @GET("/api/wall/{messageId}/feedbacks")
    override fun getFeedbacks(@Path("messageId") messageId: Long): Single<FeedbackMembersResult> =
        service.getFeedbacks(messageId)

    @DELETE("api/wall/{messageId}")
    override fun deleteMessage(@Path("messageId") messageId: Long): Single<AgitResponseBody> =
        service.deleteMessage(messageId)

    @POST("api/wall/{messageId}/pin")
    override fun pinMessage(@Path("messageId") messageId: Long): Single<AgitResponseBody> = service.pinMessage(messageId)

    @DELETE("api/wall/{messageId}/pin")
    override fun unpinMessage(@Path("messageId") messageId: Long): Single<AgitResponseBody> =
        service.unpinMessage(messageId)

    @POST("api/wall/{messageId}/favorite")
    override fun favoriteMessage(@Path("messageId") messageId: Long): Single<MessageFavoriteResult> =
        service.favoriteMessage(messageId)

    @DELETE("api/wall/{messageId}/favorite")
    override fun unfavorite(@Path("messageId") messageId: Long): Single<MessageFavoriteResult> =
        service.unfavorite(messageId)

    /**
     * Feed membership uses the v2 prefix, unlike the other wall routes.
     */
    @POST("api/v2/wall/{messageId}/feed")
    override fun addToFeed(@Path("messageId") messageId: Long): Single<AgitResponseBody> = service.addToFeed(messageId)

    @DELETE("api/v2/wall/{messageId}/feed")
    override fun removeFromFeed(@Path("messageId") messageId: Long): Single<AgitResponseBody> =
        service.removeFromFeed(messageId)

    /**
     * message and use_watermark are always written, and a null message becomes JSON null. The id
     * lists, the template id and scheduled_at are added only when present. For example, "hi" with
     * imageIds [3, 4], no template, no schedule and useWatermark false gives
     * {"message":"hi","image_ids":[3,4],"use_watermark":false}.
     */
    fun buildMessageBody(
        message: String?,
        imageIds: List<Long>?,
        removeImageIds: List<Long>?,
        fileIds: List<Long>?,
        removeFileIds: List<Long>?,
        template: Template?,
        useWatermark: Boolean,
        scheduledAt: String?
    ): JsonObject {
        val body = JsonObject()
        body.addProperty("message", message)
        putIdList(body, "image_ids", imageIds)
        putIdList(body, "remove_image_ids", removeImageIds)
        putIdList(body, "file_ids", fileIds)
        putIdList(body, "remove_file_ids", removeFileIds)
        if (template != null) {
            body.addProperty("group_message_template_id", template.id)
        }
        body.addProperty("use_watermark", useWatermark)
        // An empty string counts as absent, so no scheduled_at key is sent at all.
        if (!Strings.isNullOrEmpty(scheduledAt)) {
            body.addProperty("scheduled_at", scheduledAt)
        }
        return body
    }

    companion object {
        /**
         * Writes the ids as a JSON array under the given key, keeping their order and any
         * duplicates. A null or empty list adds nothing, so the key is left out rather than sent
         * as [].
         */
        private fun putIdList(obj: JsonObject, id: String, ids: List<Long>?) {
            if (ids != null && ids.isNotEmpty()) {
                val array = JsonArray()
                for (i in ids) {
                    array.add(i)
                }
                obj.add(id, array)
            }
        }
    }
}
