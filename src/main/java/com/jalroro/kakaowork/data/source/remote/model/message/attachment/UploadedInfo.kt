/*
 * Carries the time the upload tokens were obtained, the per-file upload tokens and the metadata of
 * attachments already uploaded, and rebuilds itself from its stored database entity by copying
 * each row field by field.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

import com.jalroro.kakaowork.data.source.local.database.entity.UploadedInfoEntity

data class UploadedInfo(
    val tokenUploadTime: Long,
    val tokens: List<UploadToken> = emptyList(),
    val uploadedAttachmentMeta: MutableList<UploadedAttachmentMetaDto> = mutableListOf()
) {
    companion object {
        /**
         * An entity with no token or attachment rows yields empty lists, and the metadata list is
         * made mutable to match the field's type.
         */
        fun from(entity: UploadedInfoEntity): UploadedInfo {
            return UploadedInfo(
                tokenUploadTime = entity.tokenUploadTime,
                tokens = entity.tokenEntities.map {
                    UploadToken(
                        fileName = it.fileName,
                        canUpload = it.canUpload,
                        uploadToken = it.uploadToken,
                        uploadEndPoint = it.uploadEndPoint
                    )
                },
                uploadedAttachmentMeta = entity.uploadedAttachmentEntity.map {
                    // Duration, rotation and version are not read from the entity, so they take
                    // the defaults: null, null and 1.
                    UploadedAttachmentMetaDto(
                        id = it.id,
                        url = it.url,
                        accessKey = it.accessKey,
                        size = it.size,
                        width = it.width,
                        height = it.height,
                        secretVersion = it.secretVersion
                    )
                }.toMutableList()
            )
        }
    }
}
