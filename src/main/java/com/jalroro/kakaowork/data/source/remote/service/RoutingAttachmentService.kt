/*
 * Implements AttachmentService for one account by delegating to lazily built v1 and v2 services;
 * preview requests always use v1.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.DocumentResp
import com.jalroro.kakaowork.data.source.remote.model.UploadTokenReq
import com.jalroro.kakaowork.data.source.remote.model.UploadTokenResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId

// Sends upload token requests to the v1 or v2 file API depending on the account's feature flag.
class RoutingAttachmentService(
    private val manager: AttachmentServiceManager,
    private val accountId: AccountId,
) : AttachmentService {
    /**
     * Lazy, so each version's service is created on first use and at most once per wrapper; an
     * account that stays on v1 never builds serviceV2.
     */
    private val serviceV1 by lazy { manager.attachmentServiceFactory.create(accountId) }
    private val serviceV2 by lazy { manager.attachmentV2ServiceFactory.create(accountId) }

    override suspend fun getPreviewAttachment(
        convoId: Long,
        attachmentId: Long,
        size: Int?,
        format: String?,
        key: String?,
    ): DocumentResp = serviceV1.getPreviewAttachment(convoId, attachmentId, size, format, key)

    override suspend fun getUploadToken(convoId: Long, body: UploadTokenReq): UploadTokenResp {
        // The flag is queried on every call here, so a changed flag applies to the next token
        // request.
        return if (!manager.featureFlagProvider.isV2File(accountId)) {
            serviceV1.getUploadToken(convoId, body)
        } else {
            serviceV2.getUploadToken(convoId, body)
        }
    }
}
