package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest

private suspend fun ignoreUploadRequest(uploadRequest: UploadRequest) {

}
