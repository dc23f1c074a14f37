/*
 * Copies attachments that already exist in a source conversation into a target conversation for
 * forwarding, picking the server call by the kind of forwarded item. Image and video bundles use
 * one batch copy request and a single file uses a single copy. The metadata of each copied
 * attachment is returned for building the outgoing message.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.AttachmentReq
import com.jalroro.kakaowork.data.source.remote.model.CopyMultipleReq
import com.jalroro.kakaowork.data.source.remote.model.CopyReq
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedAttachmentMetaDto
import com.jalroro.kakaowork.data.source.remote.service.UploadFile

internal suspend fun copyAttachment(
    file: UploadFile,
    item: ForwardItem,
    targetConvoId: Long,
    sourceConversationId: Long,
): List<UploadedAttachmentMetaDto> {
    // Any other item kind falls to else and returns an empty list without calling the server.
    return when (item) {
        is ForwardItem.ImageBundle -> {
            // Each image in the bundle becomes one batch entry, but the version is read from the
            // first image only, so an empty bundle makes first() throw NoSuchElementException.
            val req = CopyMultipleReq(
                attachments = item.attachments.map {
                    AttachmentReq(
                        sourceConversationId = sourceConversationId,
                        attachmentId = it.id,
                        accessKey = it.accessKey,
                    )
                }
            )
            file.copyMultiple(targetConvoId, req, item.attachments.first().version)
                .attachments.map { it.uploadedAttachmentMeta }
        }

        is ForwardItem.VideoBundle -> {
            // The video and its thumbnail are copied together as two entries of one batch, under
            // the video's version.
            val req = CopyMultipleReq(
                attachments = listOf(
                    AttachmentReq(
                        sourceConversationId = sourceConversationId,
                        attachmentId = item.video.id,
                        accessKey = item.video.accessKey,
                    ),
                    AttachmentReq(
                        sourceConversationId = sourceConversationId,
                        attachmentId = item.thumbnail.id,
                        accessKey = item.thumbnail.accessKey,
                    )
                )
            )
            file.copyMultiple(targetConvoId, req, item.video.version)
                .attachments.map { it.uploadedAttachmentMeta }
        }

        is ForwardItem.File -> {
            val req = CopyReq(
                sourceConversationId = sourceConversationId,
                accessKey = item.accessKey,
            )
            file.copy(targetConvoId, item.id, req, item.version).let { listOf(it.uploadedAttachmentMeta) }
        }

        else -> emptyList()
    }
}
