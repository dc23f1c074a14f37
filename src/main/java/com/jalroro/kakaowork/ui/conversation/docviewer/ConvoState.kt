/*
 * Doc viewer UI state for a conversation file: the base class's fields plus an access key.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

class ConvoState(
    fileName: String,
    subTitle: String,
    isImage: Boolean,
    type: Int,
    fileUrl: String,
    fileSize: Long,
    updatedAt: Long,
    val accessKey: String
) : DocViwerUiState(fileName, subTitle, isImage, type, fileUrl, fileSize, updatedAt)
