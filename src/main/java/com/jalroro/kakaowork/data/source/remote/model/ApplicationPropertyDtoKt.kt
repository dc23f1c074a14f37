/*
 * Converts the remote settings DTO into the domain ApplicationProperty, passing each field by
 * position, so the argument order must match the constructor's parameter order.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.setting.ApplicationProperty

fun ApplicationPropertyDto.toApplicationProperty() = ApplicationProperty(
    watermark,
    autoLock,
    preventFileDownload,
    securityViewer,
    ads,
    schedule,
    externalSchedule,
    maxMessageLength,
    msgRevocableTime,
    preventGridDownload,
    preventGridUpload,
    preventFileUpload,
    watermarkConvo,
    watermarkAvatar,
    watermarkAttachment,
    dataBackup,
    securityViewerFileTypeAllowList,
    if (mobileMaxUploadSize > 0L) mobileMaxUploadSize else ApplicationProperty.DEFAULT_FILE_MAX_UPLOAD_SIZE,
    if (imageMaxUploadSize > 0L) imageMaxUploadSize else ApplicationProperty.DEFAULT_IMAGE_MAX_UPLOAD_SIZE,
    spacePlan
)
