package com.jalroro.kakaowork.data.source.remote.model.message.attachment

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import java.io.File
import java.util.UUID

/**
 * Reads what an upload needs to know of the uri: name, size and type, plus the pixel size of an
 * image and the size, length and rotation of a video. An image is marked with the space's upload
 * version (2 when its file upload mode is "v2").
 */
fun Uri.withInfo(context: Context, spaceProperty: SpaceProperty): UriInfo {
    val resolver = context.contentResolver
    var name = lastPathSegment.orEmpty()
    var size = 0L
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        resolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst()) {
                name = it.getString(0) ?: name
                size = it.getLong(1)
            }
        }
    } else {
        size = File(path.orEmpty()).length()
    }
    val mimeType = resolver.getType(this)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
        ?: "application/octet-stream"
    return when {
        mimeType.startsWith("image/") -> {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val version = if (spaceProperty.fileUploadMode == "v2") 2 else 1
            UriInfo.ImageFileUriInfo(toString(), mimeType, size, name, bounds.outWidth, bounds.outHeight, version)
        }
        mimeType.startsWith("video/") -> MediaMetadataRetriever().let { retriever ->
            try {
                retriever.setDataSource(context, this)
                fun read(key: Int) = retriever.extractMetadata(key)?.toIntOrNull() ?: 0
                UriInfo.VideoFileUriInfo(
                    toString(), mimeType, size, name,
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    read(MediaMetadataRetriever.METADATA_KEY_DURATION),
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                )
            } finally {
                retriever.release()
            }
        }
        else -> UriInfo.FileUriInfo(toString(), mimeType, size, name)
    }
}

/**
 * Copies the content behind the uri into the app's cache, keeping its display name (each copy in
 * its own folder, so equal names do not collide), and gives the copy's file uri.
 */
fun Uri.copyToCache(context: Context): Uri {
    val name = context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
        ?: lastPathSegment ?: "attachment"
    val file = File(File(context.cacheDir, UUID.randomUUID().toString()).apply { mkdirs() }, name)
    checkNotNull(context.contentResolver.openInputStream(this)) { "cannot read $this" }.use { input ->
        file.outputStream().use { input.copyTo(it) }
    }
    return Uri.fromFile(file)
}
