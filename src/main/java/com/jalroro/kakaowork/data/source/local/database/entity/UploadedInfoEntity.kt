/*
 * Groups a token upload time with its upload tokens and uploaded attachments.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

data class UploadedInfoEntity(
    val tokenUploadTime: Long,
    val tokenEntities: List<UploadTokenEntity>,
    val uploadedAttachmentEntity: List<UploadedAttachmentEntity>
)
