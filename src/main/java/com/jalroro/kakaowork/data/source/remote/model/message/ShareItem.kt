/*
 * Represents content to share: plain text, a video room link carried as its text, or a file upload
 * request.
 */
package com.jalroro.kakaowork.data.source.remote.model.message

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest

sealed class ShareItem {
    open class Text(val text: String) : ShareItem() {
        class VideoRoomLink(val link: String, val convoId: Long, val convoTitle: String) :
            Text(link)
    }

    data class File(val request: UploadRequest) : ShareItem()
}
