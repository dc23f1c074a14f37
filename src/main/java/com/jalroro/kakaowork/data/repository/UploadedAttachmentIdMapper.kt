/*
 * Maps uploaded attachment metadata to its id as a string, for any place that expects a function
 * from the DTO to String.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedAttachmentMetaDto

internal class UploadedAttachmentIdMapper : (UploadedAttachmentMetaDto) -> String {

    override fun invoke(dto: UploadedAttachmentMetaDto): String {
        return "${dto.id.toString()}"
    }
}
