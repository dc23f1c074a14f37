/*
 * Work board doc viewer state; title becomes the base fileName, and pages holds nullable page
 * URIs.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.net.Uri

class WorkboardState(
    title: String,
    subTitle: String,
    isImage: Boolean,
    totalCount: Int,
    fileUrl: String,
    fileSize: Long,
    fileId: Long,
    val pages: List<Uri?>
) : DocViwerUiState(title, subTitle, isImage, totalCount, fileUrl, fileSize, fileId)
