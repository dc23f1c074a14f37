/*
 * Turns picked media strings into upload descriptors: edited-bitmap URIs are first converted to
 * JPEG files, then each string is parsed and wrapped with the current space's app property.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.net.Uri

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager

suspend fun uploadInfos(
    context: ConversationActivity,
    mediaList: List<String>,
    activity: ConversationActivity,
): List<UploadInfo> {
    return EditedBitmapCacheManager.convertJpegFileWhenEditedBitmapUri(context, mediaList)
        .map {
            // map keeps the converted list's order, one UploadInfo per string.
            val uri = Uri.parse(it)
            // The space property is looked up again for each item.
            val sendViewModel = activity.sendViewModel
            // Every entry is sent as media, not as a file.
            UploadInfo(
                uriInfo = uri.withInfo(
                    context,
                    sendViewModel.spaceRepository.getCurrentSpaceAppProperty(sendViewModel.accountId),
                ),
                asFile = false
            )
        }
}
