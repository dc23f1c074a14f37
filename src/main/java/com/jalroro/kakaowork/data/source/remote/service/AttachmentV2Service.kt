/*
 * Declares Retrofit endpoints for the v2 file API under /api/v2/file, each scoped to a
 * conversation id. The outer interface fetches an upload token, and the nested UploadFile
 * interface then sends that token as the upload_token part of multipart image or typed file
 * uploads; it also copies existing attachments. UploadFile instances come from its Factory, keyed
 * by account and a type string. RoutingAttachmentService and RoutingUploadFile reach these calls
 * only when they route to v2.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleReq
import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleResp
import com.jalroro.kakaowork.data.source.remote.model.CopyReq
import com.jalroro.kakaowork.data.source.remote.model.ImageMetaBody
import com.jalroro.kakaowork.data.source.remote.model.UploadResp
import com.jalroro.kakaowork.data.source.remote.model.UploadTokenReq
import com.jalroro.kakaowork.data.source.remote.model.UploadTokenResp
import com.jalroro.kakaowork.data.source.remote.model.VideoMetaBody
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@UseV2
interface AttachmentV2Service {

    /**
     * Returns the token that the UploadFile upload methods later send as their upload_token part.
     */
    @POST("/api/v2/file/conversations/{conversation_id}/attachments/upload_tokens")
    suspend fun getUploadToken(
        @retrofit2.http.Path("conversation_id") convoId: Long,
        @Body body: UploadTokenReq,
    ): UploadTokenResp

    @UseV2
    interface UploadFile {
        /**
         * Copies the single attachment named by attachment_id in the path, with further details
         * taken from the CopyReq body.
         */
        @POST("/api/v2/file/conversations/{conversation_id}/attachments/{attachment_id}/copy")
        suspend fun copy(
            @retrofit2.http.Path("conversation_id") convoId: Long,
            @retrofit2.http.Path("attachment_id") attachmentId: Long,
            @retrofit2.http.Body body: CopyReq,
        ): UploadResp

        /**
         * Batch form of copy: no attachment id is in the path, so the attachments to copy are
         * described by the CopyMultipleReq body.
         */
        @POST("/api/v2/file/conversations/{conversation_id}/attachments/copy")
        suspend fun copyMultiple(
            @retrofit2.http.Path("conversation_id") convoId: Long,
            @retrofit2.http.Body body: CopyMultipleReq,
        ): CopyMultipleResp

        /**
         * Image-only upload whose meta part is non-null, so callers must always supply an
         * ImageMetaBody.
         */
        @Multipart
        @POST("/api/v2/file/conversations/{conversation_id}/attachments/images")
        suspend fun uploadImages(
            @retrofit2.http.Path("conversation_id") convoId: Long,
            @Part("upload_token") token: String,
            @retrofit2.http.Part file: MultipartBody.Part,
            @retrofit2.http.Part("meta") imageMeta: ImageMetaBody,
        ): UploadResp

        /**
         * Generic upload where the type value fills the last path segment; a null videoMeta makes
         * Retrofit omit the meta part.
         */
        @Multipart
        @POST("/api/v2/file/conversations/{conversation_id}/attachments/{type}")
        suspend fun uploadFile(
            @retrofit2.http.Path("conversation_id") convoId: Long,
            @retrofit2.http.Path("type") type: String,
            @Part("upload_token") token: String,
            @retrofit2.http.Part file: MultipartBody.Part,
            @retrofit2.http.Part("meta") videoMeta: VideoMetaBody?,
        ): UploadResp

        interface Factory {
            /**
             * Builds an UploadFile bound to the given account and type string.
             */
            fun create(accountId: AccountId, type: String): UploadFile
        }
    }
}
