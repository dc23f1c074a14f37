package com.kakao.agit.retrofit.api

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * One file of a group's upload (the [index]th part) as a request body: its bytes are read from [file] as they are sent,
 * and [listener] hears how many have gone.
 */
class UploadPart(
    private val file: File,
    private val groupId: Long,
    private val index: Int,
    private val uniqId: String,
    private val name: String?,
    private val mimeType: String?,
    private val listener: ProgressListener?
) : RequestBody() {
    fun interface ProgressListener {
        fun onProgress(groupId: Long, index: Int, uniqId: String, sent: Long, total: Long)
    }

    override fun contentType() = (mimeType ?: "application/octet-stream").toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var sent = 0L
        file.source().use { source ->
            while (true) {
                val read = source.read(sink.buffer, SEGMENT)
                if (read == -1L) break
                sent += read
                sink.flush()
                listener?.onProgress(groupId, index, uniqId, sent, total)
            }
        }
    }

    private companion object {
        const val SEGMENT = 8192L
    }
}
