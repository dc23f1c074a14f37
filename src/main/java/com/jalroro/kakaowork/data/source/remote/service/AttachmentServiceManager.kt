/*
 * Bundles the v1 and v2 attachment service factories, both upload-file factories and the feature
 * flag provider, so routing wrappers can choose an API version per account.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.di.ServiceFactory

class AttachmentServiceManager(
    val attachmentServiceFactory: ServiceFactory<AttachmentService>,
    val attachmentV2ServiceFactory: ServiceFactory<AttachmentV2Service>,
    val uploadFileFactory: AttachmentService.UploadFile.Factory,
    val uploadFileV2Factory: AttachmentV2Service.UploadFile.Factory,
    val featureFlagProvider: FeatureFlagProvider,
)
