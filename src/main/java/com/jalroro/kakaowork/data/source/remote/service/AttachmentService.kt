/*
 * Declares Retrofit calls for attachment previews, upload tokens, file upload and copying
 * attachments into a conversation. getUploadToken returns an UploadTokenResp for a conversation,
 * and uploadFile sends an upload_token string as one of its multipart parts. Upload and copy sit
 * in the nested UploadFile interface. UploadFile instances come from UploadFile.Factory for a
 * given AccountId and secret, not from this outer interface.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleReq
import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleResp
import com.jalroro.kakaowork.data.source.remote.model.CopyReq
import com.jalroro.kakaowork.data.source.remote.model.DocumentResp
import com.jalroro.kakaowork.data.source.remote.model.UploadResp
import com.jalroro.kakaowork.data.source.remote.model.UploadTokenReq
import com.jalroro.kakaowork.data.source.remote.model.UploadTokenResp
import com.jalroro.kakaowork.data.source.remote.model.VideoMetaBody
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AttachmentService {
    /**
     * Retrofit omits a null limit, cursor or access_key from the query, so a preview can be
     * requested with only the two path ids.
     */
    @GET("/api/conversations/{conversation_id}/attachments/{attachment_id}/preview")
    suspend fun getPreviewAttachment(
        @Path("conversation_id") convoId: Long,
        @Path("attachment_id") attachmentId: Long,
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String?,
        @Query("access_key") accessKey: String?
    ): DocumentResp

    @POST("/api/conversations/{conversation_id}/attachments/upload_tokens")
    suspend fun getUploadToken(
        @Path("conversation_id") convoId: Long,
        @Body body: UploadTokenReq
    ): UploadTokenResp

    interface UploadFile {
        /**
         * Factory has no HTTP annotations. It yields an UploadFile tied to the given AccountId and
         * secret string.
         */
        interface Factory {
            fun create(distroId: AccountId, secret: String): UploadFile
        }

        /**
         * The token string and the optional meta are named parts passed through the converter. The
         * MultipartBody.Part carries its own headers, so it takes no name here. A null videoMeta
         * is left out of the request.
         */
        @Multipart
        @POST("/api/conversations/{conversation_id}/attachments/{type}")
        suspend fun uploadFile(
            @Path("conversation_id") convoId: Long,
            @Path("type") type: String,
            @Part("upload_token") token: String,
            @Part file: MultipartBody.Part,
            @Part("meta") videoMeta: VideoMetaBody?
        ): UploadResp

        @POST("/api/conversations/{conversation_id}/attachments/copy")
        suspend fun copyMultiple(
            @Path("conversation_id") convoId: Long,
            @Body body: CopyMultipleReq,
        ): CopyMultipleResp

        /**
         * Copying a single attachment returns UploadResp, the same type as a fresh upload, while
         * copyMultiple has its own CopyMultipleResp.
         */
        @POST("/api/conversations/{conversation_id}/attachments/{attachment_id}/copy")
        suspend fun copy(
            @Path("conversation_id") convoId: Long,
            @Path("attachment_id") attachmentId: Long,
            @Body body: CopyReq,
        ): UploadResp
    }
}
