/*
 * Uploads one attachment as a multipart form part. Invoking it opens the URI's input stream and
 * wraps it in a request body. While the upload runs, that body stores this attachment's index and
 * percent in the repository's shared progress map under the request id, then re-emits the map on
 * the repository's progress flow. It then calls the upload service with the conversation id, type
 * path, upload token, part, and the optional video or image metadata.
 */
package com.jalroro.kakaowork.data.repository

import android.content.ContentResolver
import android.net.Uri
import com.jalroro.kakaowork.data.source.remote.model.ImageMetaBody
import com.jalroro.kakaowork.data.source.remote.model.InputStreamRequestBody
import com.jalroro.kakaowork.data.source.remote.model.VideoMetaBody
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadToken
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.service.UploadFile
import java.net.URLEncoder
import kotlin.coroutines.coroutineContext
import okhttp3.MediaType
import okhttp3.MultipartBody

internal class UploadFileCall(
    private val convoId: Long,
    private val typePath: String,
    private val token: UploadToken,
    private val type: String,
    private val uriInfo: UriInfo,
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val contentType: MediaType?,
    private val videoMeta: VideoMetaBody?,
    private val imageMeta: ImageMetaBody?,
    private val repository: SendMessageRepositoryImpl,
    private val request: UploadRequest,
    private val index: Int
) {
    suspend operator fun invoke(file: UploadFile): Any {
        val uploadToken = token.uploadToken
        // The display name is URL-encoded as UTF-8 before it is used as the part's filename.
        val displayName = URLEncoder.encode(uriInfo.displayName, "utf-8")
        // If the resolver returns no stream for the URI, an IllegalStateException is thrown before
        // any request body is built.
        val stream =
            contentResolver.openInputStream(uri)
                ?: throw IllegalStateException("Required value was null.")
        val progressBody: InputStreamRequestBody =
            InputStreamRequestBody(stream, { percent ->
                repository.progress[request.requestId] = Pair(index, percent)
                repository.progressFlow.tryEmit(repository.progress)
            }, uriInfo, contentType, coroutineContext)
        val part = MultipartBody.Part.createFormData(type, displayName, progressBody)

        return file.uploadFile(convoId, typePath, uploadToken, part, videoMeta, imageMeta)
    }
}
