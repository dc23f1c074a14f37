/*
 * Implements UploadFile for one account and type string by delegating to lazily created v1 or v2
 * upload services. Copies are routed by the version argument the caller passes, while uploads are
 * routed by the account's v2 file feature flag. Under v2, images go to the dedicated image
 * endpoint and other types to the generic one.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleReq
import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleResp
import com.jalroro.kakaowork.data.source.remote.model.CopyReq
import com.jalroro.kakaowork.data.source.remote.model.ImageMetaBody
import com.jalroro.kakaowork.data.source.remote.model.UploadResp
import com.jalroro.kakaowork.data.source.remote.model.VideoMetaBody
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import okhttp3.MultipartBody

class RoutingUploadFile(
    private val manager: AttachmentServiceManager,
    private val accountId: AccountId,
    private val type: String,
) : UploadFile {
    /**
     * Both services are built on first use from the manager's factories using this wrapper's type,
     * not the type argument given to uploadFile.
     */
    private val serviceV1 by lazy { manager.uploadFileFactory.create(accountId, type) }
    private val serviceV2 by lazy { manager.uploadFileV2Factory.create(accountId, type) }

    override suspend fun copy(
        convoId: Long,
        attachmentId: Long,
        body: CopyReq,
        version: Int,
    ): UploadResp {
        // Only version 2 goes to v2; any other value, such as 1 or 0, falls back to v1.
        return when (version) {
            2 -> serviceV2.copy(convoId, attachmentId, body)
            else -> serviceV1.copy(convoId, attachmentId, body)
        }
    }

    override suspend fun copyMultiple(
        convoId: Long,
        body: CopyMultipleReq,
        version: Int,
    ): CopyMultipleResp {
        return when (version) {
            2 -> serviceV2.copyMultiple(convoId, body)
            else -> serviceV1.copyMultiple(convoId, body)
        }
    }

    override suspend fun uploadFile(
        convoId: Long,
        type: String,
        token: String,
        part: MultipartBody.Part,
        videoMeta: VideoMetaBody?,
        imageMeta: ImageMetaBody?,
    ): UploadResp {
        return when {
            // The v1 call takes no image meta, so imageMeta is dropped and images go through the
            // generic upload.
            manager.featureFlagProvider.isV2File(accountId).not() ->
                serviceV1.uploadFile(convoId, type, token, part, videoMeta)
            // v2 has a dedicated image endpoint that always needs image meta
            type == "images" -> {
                // When the caller has no image meta, a fixed ImageMetaBody(99, 99) is sent so the
                // required meta part is never null.
                val imageMetaBody = imageMeta ?: ImageMetaBody(99, 99)
                serviceV2.uploadImages(convoId, token, part, imageMetaBody)
            }
            else -> serviceV2.uploadFile(convoId, type, token, part, videoMeta)
        }
    }
}
