package com.kakao.agit.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.kakao.agit.AppLog
import java.io.File
import java.io.IOException

/** The workboard's file work: names, types and local paths of the files a user attaches, opening downloaded ones. */
object FileUtils {
    /** Hears a content file being copied to a local path (getPath). */
    interface ProgressCallback {
        fun onDownloadInitialized()
        fun onFinished()
        fun onError(errorCode: Int)
        fun onCanceled()
    }

    const val ERROR_IO = 1

    @JvmStatic
    fun isContentUri(uri: Uri?): Boolean = uri?.scheme == ContentResolver.SCHEME_CONTENT

    /** A file that exists, is no folder and can be read. */
    @JvmStatic
    fun isValidFile(file: File?): Boolean = file != null && file.isFile && file.canRead()

    /** The MIME type of the file's extension, "application/octet-stream" for one not known. */
    @JvmStatic
    fun getMimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"

    /** The name the file shows: the provider's display name of a content uri, else the path's last segment. */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        if (isContentUri(uri)) {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
                }
            } catch (e: Exception) {
                AppLog.logError(e)
            }
        }
        return uri.lastPathSegment
    }

    /**
     * A local path of the file at [uri]: a file uri's own path; a content uri's file is copied into the cache
     * (its progress told to [callback]; [signal] stops the copy) and that copy's path given. Null when it can't be read.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri, callback: ProgressCallback?, signal: CancellationSignal?): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == null) return uri.path
        if (!isContentUri(uri)) return null
        val name = getFileName(context, uri)?.let { File(it).name }?.takeIf { it.isNotEmpty() } ?: "attachment"
        val target = File(File(context.cacheDir, "upload").apply { mkdirs() }, System.nanoTime().toString() + "_" + name)
        callback?.onDownloadInitialized()
        try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source ->
                target.outputStream().use { sink ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        if (signal?.isCanceled == true) {
                            callback?.onCanceled()
                            target.delete()
                            return null
                        }
                        val read = source.read(buffer)
                        if (read < 0) break
                        sink.write(buffer, 0, read)
                    }
                }
            }
        } catch (e: IOException) {
            AppLog.logError(e)
            target.delete()
            callback?.onError(ERROR_IO)
            return null
        }
        return target.path
    }

    /**
     * Opens a downloaded file with the app the phone has for its type: the copy of that name in the phone's
     * downloads, or, when there is none, its address. Nothing opens when no app takes it.
     */
    @JvmStatic
    fun openFile(activity: Activity, fileName: String?, url: String?, size: Long) {
        val file = fileName?.let { File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), it) }
        val intent = if (file != null && file.isFile && (size <= 0 || file.length() == size)) {
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, getMimeType(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return))
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.logError(e)
        }
    }
}
