/*
 * Reads what the app needs about a picked file's uri and can copy its content into the cache.
 * withInfo takes the name and size from nameAndSize, settles the MIME type, then reads either the
 * image bounds or the video metadata. copyToCache names the copy the same way.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.attachment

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
 * The picked file's name, type and size, plus its pixel size for an image and its pixel size,
 * length and rotation for a video. The size limits of the space are applied by the callers.
 */
fun Uri.withInfo(context: Context, @Suppress("UNUSED_PARAMETER") spaceProperty: SpaceProperty): UriInfo {
    val uriString = toString()
    val (displayName, size) = nameAndSize(context)
    // The resolver's type wins, then the extension: "Report.PDF" gives "pdf", while a name without
    // a dot gives "", matches nothing and falls to application/octet-stream.
    val mimeType = context.contentResolver.getType(this)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(displayName.substringAfterLast('.', "").lowercase())
        ?: "application/octet-stream"
    return when {
        mimeType.startsWith("image/") -> {
            // With inJustDecodeBounds only the header is read, filling outWidth and outHeight
            // without allocating pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            UriInfo.ImageFileUriInfo(uriString, mimeType, size, displayName, bounds.outWidth, bounds.outHeight, 1)
        }

        mimeType.startsWith("video/") -> MediaMetadataRetriever().run {
            try {
                setDataSource(context, this@withInfo)
                // A missing or non-numeric value reads as 0.
                fun read(key: Int) = extractMetadata(key)?.toIntOrNull() ?: 0
                UriInfo.VideoFileUriInfo(
                    uriString, mimeType, size, displayName,
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    read(MediaMetadataRetriever.METADATA_KEY_DURATION),
                    read(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION),
                )
            } finally {
                // Release runs even when setDataSource or a read throws.
                release()
            }
        }

        else -> UriInfo.FileUriInfo(uriString, mimeType, size, displayName)
    }
}

/**
 * Copies the content behind this uri into the cache, keeping its name, and returns the copy's uri.
 */
fun Uri.copyToCache(context: Context): Uri {
    // Each copy gets a fresh random directory, so two files with the same name do not overwrite
    // each other.
    val directory = File(context.cacheDir, UUID.randomUUID().toString()).apply { mkdirs() }
    // Only the last segment of the name is kept: "a/b.txt" becomes "b.txt", so the copy lands
    // directly in that directory.
    val file = File(directory, File(nameAndSize(context).first).name)
    // A null stream from the resolver throws IllegalStateException here.
    checkNotNull(context.contentResolver.openInputStream(this)).use { input ->
        file.outputStream().use { input.copyTo(it) }
    }
    return Uri.fromFile(file)
}

private fun Uri.nameAndSize(context: Context): Pair<String, Long> {
    if (scheme == "file") return File(requireNotNull(path)).let { it.name to it.length() }
    // Columns come back in the order requested, 0 for the name and 1 for the size; with no cursor
    // or no row, the last path segment and size 0 are used.
    return context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) (cursor.getString(0) ?: lastPathSegment.orEmpty()) to cursor.getLong(1) else null
        } ?: (lastPathSegment.orEmpty() to 0L)
}
