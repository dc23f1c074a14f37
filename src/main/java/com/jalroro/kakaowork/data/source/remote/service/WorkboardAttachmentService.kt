/*
 * Declares one multipart Retrofit upload that adds a file as an attachment to a board in a space
 * and returns the attachment inside a WorkboardResp.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardResp
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

internal interface WorkboardAttachmentService {

    @Multipart
    @POST("/file/auth/v0/spaces/{space_id}/boards/{board_id}/attachments")
    suspend fun uploadAttachment(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Part file: MultipartBody.Part
    ): WorkboardResp<AttachmentDto>
}
