/*
 * Base type for doc viewer screen states; each subclass forwards its values through this
 * constructor.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

abstract class DocViwerUiState(
    open val fileName: String,
    open val subTitle: String,
    open val isImage: Boolean,
    open val totalCount: Int,
    open val fileUrl: String,
    open val fileSize: Long,
    open val fileId: Long,
)
