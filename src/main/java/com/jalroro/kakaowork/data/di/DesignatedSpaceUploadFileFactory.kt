/*
 * Builds the upload-file service for an account and base URL by passing both injected factories to
 * a new UploadFileServiceFactory on every create call, so nothing is cached here.
 */
package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.AttachmentService

class DesignatedSpaceUploadFileFactory (
    private val serviceFactoryFactory: ServiceFactoryFactory,
    private val okHttpClientFactory: OkHttpClientFactory,
) : AttachmentService.UploadFile.Factory {
    override fun create(accountId: AccountId, baseUrl: String): AttachmentService.UploadFile =
        UploadFileServiceFactory<AttachmentService.UploadFile>(serviceFactoryFactory, okHttpClientFactory, baseUrl).create(accountId)
}
