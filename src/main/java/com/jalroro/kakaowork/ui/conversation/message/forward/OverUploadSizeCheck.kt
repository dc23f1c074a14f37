/*
 * Emits an OverUploadSize error carrying the current space's maximum upload size for the
 * foreground account, formatted as readable bytes, then returns true.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.internal.FileUtil

internal suspend fun ShareViewModel.checkOverUploadSize(): Boolean {
    val maxUploadSize =
        spaceRepository.getCurrentSpaceAppProperty(requireNotNull(foregroundAccountId)).maxUploadSizeInBytes

    _shareEvent.emit(
        ShareEvent.Error.OverUploadSize(
            FileUtil.displayBytesSize(maxUploadSize)
        )
    )

    return true
}
