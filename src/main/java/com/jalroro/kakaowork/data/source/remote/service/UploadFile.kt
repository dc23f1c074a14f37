/*
 * Describes uploading a multipart file into a space, optionally with video or image metadata, and
 * copying one or several files within a space. The interface carries no Retrofit annotations, so
 * the requests are built by whatever class implements it. Each call returns the upload or copy
 * response model.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleReq
import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleResp
import com.jalroro.kakaowork.data.source.remote.model.CopyReq
import com.jalroro.kakaowork.data.source.remote.model.ImageMetaBody
import com.jalroro.kakaowork.data.source.remote.model.UploadResp
import com.jalroro.kakaowork.data.source.remote.model.VideoMetaBody
import okhttp3.MultipartBody

internal interface UploadFile {
    suspend fun uploadFile(
        spaceId: Long,
        groupId: String,
        fileName: String,
        file: MultipartBody.Part,
        videoMeta: VideoMetaBody?,
        imageMeta: ImageMetaBody?,
    ) : UploadResp

    suspend fun copy(
        spaceId: Long,
        fileId: Long,
        body: CopyReq,
        preserveScreenMeta: Int
    ): UploadResp

    suspend fun copyMultiple(
        spaceId: Long,
        body: CopyMultipleReq,
        preserveScreenMeta: Int
    ): CopyMultipleResp

}
