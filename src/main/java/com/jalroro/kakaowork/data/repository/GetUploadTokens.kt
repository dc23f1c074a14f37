/*
 * Obtains upload tokens for the files of an upload request before they are sent to a conversation.
 * One file description per picked URI goes to the attachment service, and the reply is checked.
 * The tokens are returned with the time the reply arrived.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.FileMetaDto
import com.jalroro.kakaowork.data.source.remote.model.UploadTokenReq
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadToken
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedInfo
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService
import com.jalroro.kakaowork.domain.usecase.message.UploadMessageException

internal suspend fun SendMessageRepositoryImpl.getUploadTokens(
    attachmentService: AttachmentService,
    uploadReq: UploadRequest,
    convoId: Long
): UploadedInfo {
    val uploadTokenReq = UploadTokenReq(uploadReq.uriInfo.map { uriInfo ->
        FileMetaDto(
            fileType = getUploadType(uploadReq, uriInfo),
            fileName = uriInfo.displayName,
            fileSize = uriInfo.size
        )
    })
    val tokenResponse = attachmentService.getUploadToken(convoId, uploadTokenReq)
    // A single refused file aborts the whole upload with UploadMessageException, so no tokens are
    // returned for the other files either.
    tokenResponse.tokens.forEach {
        if (!it.canUpload) {
            throw UploadMessageException()
        }
    }
    // This is read after the server reply, so it marks when the tokens were received.
    val requestAt = System.currentTimeMillis()
    val tokens = tokenResponse.tokens.map {
        UploadToken(
            fileName = it.fileName,
            canUpload = it.canUpload,
            uploadToken = it.token,
            uploadEndPoint = it.endPoint
        )
    }

    return UploadedInfo(requestAt, tokens)
}
