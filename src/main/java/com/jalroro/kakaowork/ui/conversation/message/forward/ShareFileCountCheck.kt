/*
 * Emits DeniedExtension and returns false when both lists are the same size; otherwise emits
 * DeniedExtensions and returns true.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadInfo

internal suspend fun ShareViewModel.checkShareFileCount(
    infoList: List<UploadInfo>,
    list: List<UploadInfo>
): Boolean {
    // For example, 3 infos and 1 in list gives 2, so the second branch runs.
    val shareCount = infoList.size - list.size

    return if (shareCount == 0) {
        _shareEvent.emit(ShareEvent.Error.DeniedExtension)

        false
    } else {
        _shareEvent.emit(ShareEvent.Error.DeniedExtensions)

        true
    }
}
