/*
 * Builds the V2 upload-file service for an account and base URL by passing both injected factories
 * to a new UploadFileV2ServiceFactory on each create call, so no instance is kept between calls.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentV2Service

class DesignatedSpaceUploadFileV2Factory (
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val okHttpClientFactory: OkHttpClientFactory,
) : AttachmentV2Service.UploadFile.Factory {
    override fun create(accountId: AccountId, baseUrl: String): AttachmentV2Service.UploadFile =
        UploadFileV2ServiceFactory<AttachmentV2Service.UploadFile>(serviceFactoryFactory, okHttpClientFactory, baseUrl).create(accountId)
}
