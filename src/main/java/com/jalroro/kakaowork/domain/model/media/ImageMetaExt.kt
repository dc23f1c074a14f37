/*
 * Builds ImageMeta values from documents, image blocks, profiles and media attachments. Document,
 * image block and profile ids get a fixed prefix from the constants at the end, while the two
 * media mappers use the raw item id.
 */
package com.jalroro.kakaowork.domain.model.media

import com.jalroro.kakaowork.domain.model.docviewer.Document
import com.jalroro.kakaowork.domain.model.message.attachment.Media
import com.jalroro.kakaowork.domain.model.message.attachment.RecentContentMedia
import com.jalroro.kakaowork.domain.model.message.block.normal.ImageBlock
import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.user.UserStatusType

/**
 * [Document]를 [ImageMeta.DocumentMeta]로 변환한다.
 */
fun Document.toDocumentImage() = urls.map {
    // Each document URL becomes its own entry, and its id is the prefix plus the URL, so duplicate
    // URLs give duplicate ids.
    ImageMeta.DocumentMeta(PREFIX_DOCUMENT_ID + it, it)
}

/**
 * [ImageBlock]을 [ImageMeta.ContentMeta]로 변환한다.
 */
fun ImageBlock.toContentImage(messageId: Long, userId: Long, updateTime: Int) = ImageMeta.ContentMeta(
    PREFIX_IMAGE_BLOCK_ID + messageId,
    userId,
    messageId,
    updateTime,
    this.height,
    this.width,
    this.fileUrl,
    this.fileSize,
    this.fileName
)

/**
 * [Profile]을 [ImageMeta.ProfileMeta]로 변환한다.
 */
fun Profile.toProfileImage() = ImageMeta.ProfileMeta(
    PREFIX_PROFILE_ID + id,
    id,
    avatarUrl.orEmpty(),
    status == UserStatusType.DEACTIVATED
)

/**
 * No user, time or size is known here, so those fields are zero. The name is passed by name to
 * skip past the size default.
 */
fun RecentContentMedia.toContentImage() = ImageMeta.ContentMeta(
    this.id.toString(),
    0,
    this.messageId,
    0,
    0,
    0,
    this.url,
    name = this.name
)

/**
 * Makes one ContentMeta per item, each sharing the attachment's user, message and inserted time,
 * so an empty item list gives an empty list.
 */
fun Media.toContentImages() = items.map {
    ImageMeta.ContentMeta(
        it.id.toString(),
        this.userId,
        this.messageId,
        this.insertedTime,
        it.height,
        it.width,
        it.original,
        it.size,
        it.name
    )
}

const val PREFIX_PROFILE_ID = "PROFILE_ID_"
const val PREFIX_DOCUMENT_ID = "DOCUMENT_ID_"
const val PREFIX_IMAGE_BLOCK_ID = "IMAGE_BLOCK_ID_"
