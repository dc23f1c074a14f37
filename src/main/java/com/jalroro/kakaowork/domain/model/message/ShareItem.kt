/*
 * Models shareable content: an uploaded file, or text; a video room link is a kind of text whose
 * text is the link.
 */
package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.attachment.UploadFile

sealed class ShareItem {
    data class File(
        val file: UploadFile
    ) : ShareItem()

    open class Text(
        val text: String
    ) : ShareItem() {

        class VideoRoomLink(
            val link: String,
            val convoId: Long,
            val convoTitle: String
        ) : Text(text = link)
    }
}
