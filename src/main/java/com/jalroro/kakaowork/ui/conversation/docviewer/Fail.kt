/*
 * Doc viewer state for a failed load; its title becomes the base fileName.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

class Fail(
    title: String,
    subTitle: String,
    isImage: Boolean,
    totalCount: Int,
    fileUrl: String,
    fileSize: Long,
    fileId: Long,
) : DocViwerUiState(title, subTitle, isImage, totalCount, fileUrl, fileSize, fileId)
