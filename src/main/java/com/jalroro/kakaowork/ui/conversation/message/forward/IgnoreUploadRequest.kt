/*
 * Upload request handler whose body does nothing and returns immediately.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest

internal suspend fun ignoreUploadRequest(uploadRequest: UploadRequest) {

}
