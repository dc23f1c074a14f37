package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.message.attachment.AttachmentMeta

/**
 * Convert to [AttachmentMetaDto] from [AttachmentMeta]
 */
fun AttachmentMeta.toDto() = AttachmentMetaDto(
    id = id,
    url = url,
    accessKey = accessKey,
    size = size,
    width = width,
    height = height
)
